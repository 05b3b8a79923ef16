/*
 * Control-message body for the "REWARD" command. It adds nothing to ControlBody except a debug log
 * on construction and setting the inherited mIsNeedSaveDb flag to true.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.util.Log;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

public class LiveRewardControlBody extends ControlBody {

    public static final String CMD = "REWARD";
    private static final String TAG = "ChatRewardControlBody";

    public LiveRewardControlBody() {
        super();
        Log.d(TAG, "onCreate: ");
        // save to db
        this.mIsNeedSaveDb = true;
    }
}
