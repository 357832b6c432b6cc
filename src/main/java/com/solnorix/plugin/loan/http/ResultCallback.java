package com.solnorix.plugin.loan.http;

/**
 * T is the parsed result type; failures carry a string code and message.
 */
public interface ResultCallback<T> {

    /**
     * 请求成功回调
     */
    void onSuccess(T result);

    /**
     * 请求失败回调
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    void onFailure(String code, String msg);
}
