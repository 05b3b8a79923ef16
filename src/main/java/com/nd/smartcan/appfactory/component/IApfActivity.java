/*
 * Callback through which a page opened for a result gets the caller's request code and Context,
 * and has the caller start the Intent itself.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.content.Intent;

/**
 * goPageForResult 的回调：调用方自己以请求码启动页面（Activity 或 Fragment）
 */
public interface IApfActivity {

    int getRequestCode();

    Context getContext();

    void startActivityForResult(Intent intent);
}
