/*
 * Starts X5 engine initialization with the application context and reacts to its asynchronous
 * callbacks; only the core-init callback does more than log.
 */
package com.nd.smartcan.webview.x5;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nd.smartcan.webview.WebContainerDelegate;
import com.tencent.smtt.sdk.QbSdk;

public class X5Utils {
    private static final String TAG = X5Utils.class.getName();

    /**
     * 初始化X5内核
     * @param context
     * @param isUseX5
     */
    public static void initX5Core(final Context context, final boolean isUseX5) {

        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
                Log.i(TAG, "initX5Environment...onCoreInitFinished.");

                // A non-Activity context ends the callback here, since WebContainerDelegate is
                // built from an Activity.
                if(!(context instanceof Activity)) {
                    Log.w(TAG, "initX5Environment context is not Activity");
                    return ;
                }

                WebContainerDelegate delegate = new WebContainerDelegate((Activity)context, isUseX5);
                Log.i(TAG, "initX5Environment WebContainerDelegate init");
                // The delegate is built and its teardown is called at once; nothing keeps a
                // reference to it after this callback.
                delegate.onActivityDestory();
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核视图初始化完成的回调
                Log.i(TAG, "initX5Environment...onViewInitFinished." + arg0);
            }
        });
    }
}
