/*
 * Result callback with a success hook that subclasses must supply and a failure hook they may
 * skip.
 */
package com.nd.sdp.star.starmodule.dao;

/**
 * StarCommandHelper 命令的结果回调，在主线程调用；onFail 可不覆盖（缺省不做什么）
 */
public abstract class StarCallBack<T> {
    public abstract void onSuccess(T result);

    public void onFail(Exception e) {
    }
}
