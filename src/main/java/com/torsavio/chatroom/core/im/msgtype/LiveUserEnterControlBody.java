/*
 * Control-message body for "LIVE_USER_ENTER". The constructor logs and defers to ControlBody, and
 * unlike the reward body it does not touch mIsNeedSaveDb.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

public class LiveUserEnterControlBody extends ControlBody {

    public static final String CMD = "LIVE_USER_ENTER";
    private static final String TAG = "LiveUserEnterControlBody";

    @SuppressLint("LongLogTag")
    public LiveUserEnterControlBody() {
        super();
        Log.d(TAG, "onCreate: ");
    }
}
