/*
 * The control body class for "LIVE_BEGIN_SIGNING" messages. It adds nothing to ControlBody and
 * only logs when it is created.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

public class LiveBeginSigningControlBody extends ControlBody {
    /**
     * LiveBeginSigningBodyCreator returns this command as its control type.
     */
    public static final String CMD = "LIVE_BEGIN_SIGNING";

    private static final String TAG = "LiveBeginSigningControlBody";

    @SuppressLint("LongLogTag")
    public LiveBeginSigningControlBody() {
        Log.d(TAG, "onCreate: ");
    }

}
