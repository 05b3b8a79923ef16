/*
 * Stand-in for the Sina Weibo SDK's share handler: the Weibo app is not available here, so every share
 * result handed back reports a failure.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null) {
            callback.onWbShareFail();
        }
    }
}
