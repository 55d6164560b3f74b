package galbedex.lib.net.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 带数据的请求回调
 */
public interface RespDataCallback<T> extends BaseRespCallback {

    /**
     * @param isSuccess 处理业务结果
     * @param code  状态码
     * @param msg   返回内容
     * @param data  返回数据，失败时为null
     */
    void onResponse(boolean isSuccess, int code, @NonNull String msg, @Nullable T data);
}
