/*
 * Receives the MKMP response for the "imageprocess" app query and passes all four values to
 * BaiduAuthUtil.onImageProcessTokenResult, which stores the app and logs msg.
 */
package baidu;

import galbedex.lib.entity.BaiduCloudApp;
import galbedex.lib.net.callback.RespDataCallback;

/**
 * 图像增强与特效应用程序回调
 */
public final class ImageProcessAppCallback implements RespDataCallback<BaiduCloudApp> {
    public ImageProcessAppCallback() {
    }

    @Override
    public final void onResponse(
            boolean success, int code, String msg, BaiduCloudApp app) {
        // A null result is skipped by onImageProcessTokenResult.
        BaiduAuthUtil.onImageProcessTokenResult(success, code, msg, app);
    }
}
