/*
 * The control body class for "LIVE_FORBID_WORD_MESSAGES" messages. It adds nothing to ControlBody
 * and only logs when it is created.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

public class LiveForbidWordMessgesControlBody extends ControlBody {
    /**
     * LiveForbidWordMessagesBodyCreator returns this command as its control type.
     */
    public static final String CMD = "LIVE_FORBID_WORD_MESSAGES";

    private static final String TAG = "LiveForbidWordMessgesControlBody";

    @SuppressLint("LongLogTag")
    public LiveForbidWordMessgesControlBody() {
        Log.d(TAG, "onCreate: ");
    }

}
