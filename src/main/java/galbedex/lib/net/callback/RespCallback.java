package galbedex.lib.net.callback;

import l0.d_2;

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
    void onResponse(boolean isSuccess, int code, @d_2 String msg);

}
