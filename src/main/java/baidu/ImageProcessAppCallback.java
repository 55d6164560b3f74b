package baidu;

import galbedex.lib.entity.BaiduCloudApp;
import galbedex.lib.net.callback.RespDataCallback;

/**
 * 图像增强与特效应用程序回调
 */
public final class ImageProcessAppCallback implements RespDataCallback {
    public ImageProcessAppCallback() {
    }

    @Override
    public final void onResponse(
            boolean z, int i, String str, Object obj) {
        // A null result passes the cast and is skipped by onImageProcessTokenResult; any other
        // type throws.
        BaiduAuthUtil.onImageProcessTokenResult(z, i, str, (BaiduCloudApp) obj);
    }

    /**
     * The int argument is ignored.
     */
    public ImageProcessAppCallback(int i) {
    }
}
