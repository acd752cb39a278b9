package com.garrenex.zhxl.videoplay.utils;

/**
 * 说明:网络请求回调,T 是返回 JSON 解析成的类型(HttpUtil 从子类的泛型参数读取)
 */
public abstract class ResultCallback<T> {

    public abstract void onDataReceived(T data);

    /**
     * code: HTTP 状态码(非 2xx),或 -1(连接、读写、解析失败)
     */
    public void onError(int code) {
    }
}
