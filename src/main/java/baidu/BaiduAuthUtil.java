/*
 * Keeps Baidu cloud app credentials and turns them into OAuth access tokens.
 * requestAppInfoIfExpired asks the MKMP API for the face and image-process apps. FaceAppCallback
 * and ImageProcessAppCallback hand each answer to the matching on…TokenResult method, which stores
 * the app as JSON in MMKV together with a shared timestamp. getAccessToken later reads one stored
 * app back and passes its API and secret keys to requestAccessToken, so it only succeeds after a
 * response has been stored.
 */
package baidu;

import util.Logger;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.melmemex.magicamera.MyApplication;
import cn.melmemex.magicamera.entity.BaiDuAccessToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import galbedex.lib.MKMP;
import galbedex.lib.entity.BaiduCloudApp;

public class BaiduAuthUtil {

    /**
     * Base address of Baidu AI, the one place that names it; runs and tests point it at the local
     * stand-in.
     */
    public static String host = "https://aip.baidubce.com";

    /**
     * Writes the app under the key that getAccessToken reads for "imageprocess".
     */
    public static void onImageProcessTokenResult(boolean success, int code, String msg, BaiduCloudApp baiduCloudApp) {
        // Only a non-null app is stored. The logged text comes from msg either way, and success and
        // code are not used.
        if (baiduCloudApp != null) {
            MyApplication.mmkv().encode("baidu_imageprocess_app", MyApplication.Companion.getGson().toJson(baiduCloudApp));
            // Both callbacks write this same time key, so it records the most recent store of
            // either app.
            MyApplication.mmkv().encode("baidu_app_info_time", System.currentTimeMillis());
        }
        LogHelper.logMessage("百度图像增强与特效token获取结果：", msg, "BaiDuAuthUtil");
    }

    public static void onFaceTokenResult(boolean success, int code, String msg, BaiduCloudApp baiduCloudApp) {
        if (baiduCloudApp != null) {
            MyApplication.mmkv().encode("baidu_face_app", MyApplication.Companion.getGson().toJson(baiduCloudApp));
            MyApplication.mmkv().encode("baidu_app_info_time", System.currentTimeMillis());
        }
        LogHelper.logMessage("百度人脸识别token获取结果：", msg, "BaiDuAuthUtil");
    }

    /**
     * Returns a freshly requested token, not a cached one. An unknown type or a missing or
     * unparsable stored app throws, while a failed request returns null.
     */
    public static BaiDuAccessToken getAccessToken(@NonNull String type) {
        String key;

        switch (type) {
            case "face": {
                key = "baidu_face_app";
                break;
            }
            case "imageprocess": {
                key = "baidu_imageprocess_app";
                break;
            }
            default: {
                throw new RuntimeException("未知类型");
            }
        }

        String json = MyApplication.mmkv().decodeString(key);

        if (json == null) {
            throw new RuntimeException("未获取到百度应用信息");
        }

        BaiduCloudApp baiduCloudApp = MyApplication.Companion.getGson().fromJson(json, BaiduCloudApp.class);

        if (baiduCloudApp == null) {
            throw new RuntimeException("未获取到百度应用信息");
        }

        return requestAccessToken(baiduCloudApp.getBdApiKey(), baiduCloudApp.getBdSecretKey());
    }

    /**
     * Exchanges the key pair for a token with a client_credentials GET. Any failure, including a
     * body that Gson parses to null, ends in the catch and returns null.
     */
    public static BaiDuAccessToken requestAccessToken(String apiKey, String secretKey) {
        try {
            URL url = new URL(host + "/oauth/2.0/token?grant_type=client_credentials&client_id=" + apiKey + "&client_secret=" + secretKey);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
            for (String name : headerFields.keySet()) {
                Logger.debug("BaiDuAuthUtil", name + "--->" + headerFields.get(name));
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            // Lines are joined without separators, which leaves a JSON body intact.
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    BaiDuAccessToken baiDuAccessToken = MyApplication.Companion.getGson().fromJson(sb.toString(), BaiDuAccessToken.class);

                    // expiresIn is in seconds and becomes an absolute millisecond deadline; for
                    // expiresIn 3600 the deadline is now plus 3,600,000 ms.
                    baiDuAccessToken.setExpiresTime(System.currentTimeMillis() + (baiDuAccessToken.getExpiresIn() * 1000));
                    return baiDuAccessToken;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void requestAppInfoIfExpired() {
        String face = MyApplication.mmkv().decodeString("baidu_face_app");
        String imageprocess = MyApplication.mmkv().decodeString("baidu_imageprocess_app");
        long appInfoRequestTime = MyApplication.mmkv().decodeLong("baidu_app_info_time");
        // Refreshes when either app is missing or empty, or when an hour (3600000 ms) has passed
        // since the last store; both apps are then requested even if only one is missing.
        if (TextUtils.isEmpty(face) || TextUtils.isEmpty(imageprocess) || System.currentTimeMillis() - appInfoRequestTime >= 3600000L) {
            MKMP.getInstance().api().queryBaiduCloudAppInfo("face", new FaceAppCallback());
            MKMP.getInstance().api().queryBaiduCloudAppInfo("imageprocess", new ImageProcessAppCallback());
        }
    }
}
