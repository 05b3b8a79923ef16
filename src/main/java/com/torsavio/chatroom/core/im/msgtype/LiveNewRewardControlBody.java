/*
 * The control body class for "ENTERTAINMENT_REWARD" messages. It adds nothing to ControlBody and
 * only logs when it is created.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

public class LiveNewRewardControlBody extends ControlBody {
    /**
     * CustomMessageFactory compares each message's "cmd" against this value to detect new-reward
     * messages.
     */
    public static final String CMD = "ENTERTAINMENT_REWARD";

    private static final String TAG = "LiveNewRewardControlBody";

    @SuppressLint("LongLogTag")
    public LiveNewRewardControlBody() {
        Log.d(TAG, "onCreate: ");
    }

}
