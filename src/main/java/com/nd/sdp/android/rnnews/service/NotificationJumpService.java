/*
 * Runs each incoming intent on the IntentService worker thread: the "JUMP_URL" string extra, when
 * present and non-empty, is passed to AppFactory's page router with the application context.
 * onCreate and onDestroy only defer to the superclass, so the service keeps no state of its own
 * between intents.
 */
package com.nd.sdp.android.rnnews.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;

public class NotificationJumpService extends IntentService {

    public NotificationJumpService() {
        super("NotificationJumpService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(ContentValues.TAG, "=>onHandleIntent");
        // A null intent, a missing extra or an empty URL ends the call without navigating; only
        // the entry log line is written.
        if (intent != null) {
            String url = intent.getStringExtra("JUMP_URL");
            if (!TextUtils.isEmpty(url)) {
                AppFactory.instance().goPage(AppFactory.instance().getApplicationContext(), url);
            }
        }

    }

}
