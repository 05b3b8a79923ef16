/*
 * Control-message body for "LIVE_TAKEOVER_BY_OTHER_PLAT". Beyond a debug log it adds nothing to
 * ControlBody, and unlike the reward body it leaves mIsNeedSaveDb at ControlBody's default.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

public class LiveTakeOverByOtherPlatControlBody extends ControlBody {

    public static final String CMD = "LIVE_TAKEOVER_BY_OTHER_PLAT";
    private static final String TAG = "LiveTakeOverByOtherPlatControlBody";

    @SuppressLint("LongLogTag")
    public LiveTakeOverByOtherPlatControlBody() {
        super();
        Log.d(TAG, "onCreate: ");
    }
}
