package baidu;

import galbedex.lib.entity.BaiduCloudApp;
import galbedex.lib.net.callback.RespDataCallback;

/**
 * 人脸识别应用信息的回调
 */
public final class FaceAppCallback implements RespDataCallback {
    public FaceAppCallback() {
    }

    @Override
    public final void onResponse(
            boolean z, int i, String str, Object obj) {
        // A null result passes the cast and is skipped by onFaceTokenResult; any other type
        // throws.
        BaiduAuthUtil.onFaceTokenResult(z, i, str, (BaiduCloudApp) obj);
    }

    /**
     * The int argument is ignored.
     */
    public FaceAppCallback(int i) {
    }
}
