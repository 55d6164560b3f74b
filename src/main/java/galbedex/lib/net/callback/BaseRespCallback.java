package galbedex.lib.net.callback;

/**
 * 请求回调的共同父类型
 */
public interface BaseRespCallback {
}
