/*
 * Control-message body for "LIVE_TOP_MESSAGES". It only logs on construction and otherwise relies
 * entirely on ControlBody, with mIsNeedSaveDb left at its default.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

public class LiveTopMessagesControlBody extends ControlBody {

    public static final String CMD = "LIVE_TOP_MESSAGES";
    private static final String TAG = "LiveTopMessagesControlBody";

    @SuppressLint("LongLogTag")
    public LiveTopMessagesControlBody() {
        super();
        Log.d(TAG, "onCreate: ");
    }
}
