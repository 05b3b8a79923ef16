/*
 * Result receiver for a posted command; CommandHandler and RequestCommand call it on the main
 * thread.
 */
package com.nd.smartcan.frame.command;

/**
 * 后台命令的结果回调（在主线程回调）
 */
public interface CommandCallback<T> {

    void onSuccess(T result);

    void onFail(Exception e);
}
