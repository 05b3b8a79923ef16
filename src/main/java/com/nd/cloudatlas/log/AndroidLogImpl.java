/*
 * Default ILogInterface that writes every level to the Android log under one fixed tag, passing a
 * throwable through when given so its stack trace is logged too.
 */
package com.nd.cloudatlas.log;

import android.util.Log;

/**
 * 默认日志输出：写入 Android 日志，标签 CloudAtlas。
 */
final class AndroidLogImpl implements ILogInterface {

    private static final String TAG = "CloudAtlas";

    @Override
    public void d(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void w(String message) {
        Log.w(TAG, message);
    }

    @Override
    public void e(String message) {
        Log.e(TAG, message);
    }

    @Override
    public void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
