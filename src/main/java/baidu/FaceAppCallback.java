/*
 * Receives the MKMP response for the "face" app query and passes all four values to
 * BaiduAuthUtil.onFaceTokenResult, which stores the app and logs msg.
 */
package baidu;

import galbedex.lib.entity.BaiduCloudApp;
import galbedex.lib.net.callback.RespDataCallback;

/**
 * 人脸识别应用信息的回调
 */
public final class FaceAppCallback implements RespDataCallback<BaiduCloudApp> {
    public FaceAppCallback() {
    }

    @Override
    public final void onResponse(
            boolean success, int code, String msg, BaiduCloudApp app) {
        // A null result is skipped by onFaceTokenResult.
        BaiduAuthUtil.onFaceTokenResult(success, code, msg, app);
    }
}
