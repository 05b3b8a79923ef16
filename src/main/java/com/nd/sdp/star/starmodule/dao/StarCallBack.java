package com.nd.sdp.star.starmodule.dao;

/**
 * StarCommandHelper 命令的结果回调，在主线程调用
 */
public interface StarCallBack<T> {
    void onSuccess(T result);

    default void onFail(Exception e) {
    }
}
