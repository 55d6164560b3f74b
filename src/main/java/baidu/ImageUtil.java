/*
 * Image helpers: encoding a Bitmap as PNG bytes, decoding a file at a target size, downloading URL
 * content, reading a whole stream, parsing an int with a fallback and reading a byte range of a
 * file. decodeScaledBitmap is the involved one. It reads the bounds, picks a sample size capped by
 * MAX_PIXELS, decodes, scales to exact dimensions and, if asked, crops the center. The methods are
 * independent, and several report failure by returning null.
 */
package baidu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图像处理
 */
public class ImageUtil {
    // 最大像素数，即2764800
    public static final int MAX_PIXELS = 1920*1440; 
    
    public static final String TAG = "SDK_Sample.Util";
    
    /**
     * 将Bitmap转成PNG格式的数据
     * 
     * @param bitmap
     *            需要处理的图片
     * @param needRecycle
     *            是否回收
     * @return PNG格式图片数据
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap , boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG , 100 , output);
        if (needRecycle) {
            // After recycling, the caller's bitmap can no longer be drawn; the bytes are already
            // in output.
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将Bitmap对象读取成期望大小
     * 
     * @param filePath
     *            图片位置
     * @param height
     *            期望高
     * @param width
     *            期望宽
     * @param isCropWithCenter
     *            是否居中截取
     * @return 解读出来的图片
     */
    public static Bitmap decodeScaledBitmap(String filePath , int height ,
                                            int width ,
                                            boolean isCropWithCenter) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath , opts);
            if (bitmap != null) { // 通过制定opts.inJustDecodeBounds禁止为bitmap分配内存
                bitmap.recycle();
            }
            // The ratios compare source size to target size; a 4000x3000 file for a 1000x1000
            // target gives widthRatio 4 and heightRatio 3.
            double widthRatio = opts.outWidth * 1.0 / width;
            double heightRatio = opts.outHeight * 1.0 / height;
            // Center crop takes the smaller ratio (3 in the example) so both sides stay at least
            // the target size, while fit takes the larger (4) so the whole image fits. The cast
            // truncates, so 2.7 becomes 2.
            opts.inSampleSize = (int) ((isCropWithCenter
                    ? heightRatio > widthRatio
                    : heightRatio < widthRatio) ? widthRatio : heightRatio);
            // The loop below divides the pixel count by the square of inSampleSize, as the decoder
            // shrinks both sides. For 4000x3000, 12,000,000 / 9 = 1,333,333 is already within
            // MAX_PIXELS, so it stays at 3.
            if (opts.inSampleSize <= 1) {
                opts.inSampleSize = 1;
            }
            // 像素数超过最大值时增大采样比例
            while (opts.outHeight * opts.outWidth / (opts.inSampleSize * opts.inSampleSize) > MAX_PIXELS) {
                opts.inSampleSize++;
            }

            // The sample size only limits memory; the exact output size comes from the scaling
            // below.
            int bitmapWidth = opts.outWidth;
            int bitmapHeight = opts.outHeight;
            // 根据比例计算缩放后的尺寸
            // 居中剪切时按照缩放最优的剪切方式
            if (isCropWithCenter) {
                // Crop, example continued: the ratios make the image relatively wide, so height
                // becomes 1000 and width becomes 1000 × 4000 / 3000 = 1333.
                if (!(heightRatio > widthRatio)) { // 图片偏宽，y方向饱和了
                    bitmapHeight = height;
                    bitmapWidth = (int) (bitmapHeight * 1.0 * opts.outWidth
                            / opts.outHeight);
                }
                else { // 图片偏瘦，x方向饱和了
                    bitmapWidth = width;
                    bitmapHeight = (int) (bitmapWidth * 1.0 * opts.outHeight
                            / opts.outWidth);
                }
            }
            else { // 填满矩形方式 要求显示的图片尽可能的大
                if (heightRatio < widthRatio) { // 图片偏宽，x方向饱和了
                    // Fit, example continued: width becomes 1000 and height becomes 1000 × 3000 /
                    // 4000 = 750, keeping the aspect ratio.
                    bitmapWidth = width;
                    bitmapHeight = (int) (bitmapWidth * 1.0 * opts.outHeight
                            / opts.outWidth);
                }
                else { // 图片偏瘦，y方向饱和了
                    bitmapHeight = height;
                    bitmapWidth = (int) (bitmapHeight * 1.0 * opts.outWidth
                            / opts.outHeight);
                }
            }

            opts.inJustDecodeBounds = false;
            Bitmap srcBitmap = BitmapFactory.decodeFile(filePath , opts);
            // Null when the file cannot be decoded as an image.
            if (srcBitmap == null) {
                return null;
            }
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(srcBitmap ,
                    bitmapWidth , bitmapHeight , true);
            // createScaledBitmap can return the source itself when the size already matches, so
            // the source is recycled only when a new bitmap came back.
            if (scaleBitmap != null && scaleBitmap != srcBitmap) {
                srcBitmap.recycle();
                srcBitmap = scaleBitmap;
            }
            else {
                scaleBitmap = srcBitmap;
            }
            int scaleWidth = scaleBitmap.getWidth();
            int scaleHeight = scaleBitmap.getHeight();

            // 居中剪切时需要对图片再次进行裁剪
            if (isCropWithCenter) {
                // Crop mode scaled one side to the target and the other to at least the target, so
                // both offsets are non-negative; in the example, startX = (1333 - 1000) >> 1 = 166
                // and startY = 0.
                int startX = (scaleWidth - width) >> 1;
                int startY = (scaleHeight - height) >> 1;
                scaleBitmap = Bitmap.createBitmap(scaleBitmap , startX ,
                        startY , width , height);
                if (scaleBitmap == null) {
                    return srcBitmap;
                }
                if (scaleBitmap != srcBitmap) {
                    srcBitmap.recycle();
                }
                srcBitmap = scaleBitmap;
            }

            return srcBitmap;
        } catch (OutOfMemoryError exception) {
            exception.getMessage();
        }
        return null;
    }

    /**
     * 下载Url
     * 
     * @param url
     *            图片的Url
     * @return 返回图片下载数据
     */
    public static byte[] downloadBytes(String url) {

        InputStream rInputStream = null;
        try {

            URL rUrl = new java.net.URL(url);
            HttpURLConnection conn = (HttpURLConnection) rUrl.openConnection();

            // Only HTTP 200 opens the body stream; other codes and connection errors leave it
            // null.
            int respCode = conn.getResponseCode();
            if (respCode == HttpURLConnection.HTTP_OK) {

                rInputStream = conn.getInputStream();
            }

        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        // With a null stream, readStream fails inside its own try and returns null, so the caller
        // sees null for any failure.
        return readStream(rInputStream);
    }

    /**
     * 读取流
     * 
     * @param is
     *            输入流
     * @return 输入流字节数组
     */
    public static byte[] readStream(InputStream is) {
        int c;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads one byte per call until the end of the stream.
            while ((c = is.read()) != -1) {
                bos.write(c);
            }
            byte[] bytes = bos.toByteArray();
            bos.close();

            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字符串转int
     * 
     * @param value
     *            转换内容
     * @param defValue
     *            转换不成时候是默认值
     * @return 内容
     */
    public static int parseIntOrDefault(String value , int defValue) {
        try {
            // Null and "" give defValue without parsing; "12" gives 12, and text like "abc" or
            // "1.5" throws inside and also gives defValue.
            return ((value == null) || (value.length() <= 0))
                    ? defValue
                    : Integer.parseInt(value);
        } catch (Exception e) {
            return defValue;
        }
    }
    
    /**
     * 读取流文件
     * @param path
     *            文件路径
     * @param offset
     *            开始读取文件位置
     * @param readsize
     *            读取文件大小，-1代表读取全部
     * @return 需要读取的数据
     */
    public static byte[] readFileBytes(String path , int offset ,
                                       int readsize) {
        byte[] data = null;
        if (path == null) {
            return data;
        }
        File file = new File(path);
        if (!file.exists()) {
            return data;
        }
        // -1 means the whole file counted from offset, so a nonzero offset with -1 exceeds the
        // file length and returns null.
        if (readsize == -1) {
            readsize = (int) (file.length());
        }
        long maxsize = offset+readsize;
        if (offset < 0) {
            return null;
        }
        if (readsize <= 0) {
            return null;
        }
        // The range must end within the file: for a 100-byte file, offset 90 and readsize 20 reach
        // 110 and return null.
        if ((int)maxsize > (int)file.length()) { 
            return null;
        }
        try {
            RandomAccessFile raf = new RandomAccessFile(path , "r");
            data = new byte[readsize];
            raf.seek(offset);
            raf.readFully(data);
            raf.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
