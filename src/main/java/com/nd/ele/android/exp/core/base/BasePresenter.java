/*
 * Lifecycle that every presenter here follows: start begins the work and unSubscribe releases
 * subscriptions.
 */
package com.nd.ele.android.exp.core.base;

/**
 * Presenter 基础接口：开始加载，取消订阅
 */
public interface BasePresenter {

    void start();

    void unSubscribe();
}
