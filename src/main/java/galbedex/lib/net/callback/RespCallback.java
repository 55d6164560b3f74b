package galbedex.lib.net.callback;

import androidx.annotation.NonNull;

/**
 * 请求回调
 */
public interface RespCallback extends BaseRespCallback {

    /**
     *
     * @param isSuccess 处理业务结果
     * @param code  状态码
     * @param msg   返回内容
     */
    void onResponse(boolean isSuccess, int code, @NonNull String msg);

}
