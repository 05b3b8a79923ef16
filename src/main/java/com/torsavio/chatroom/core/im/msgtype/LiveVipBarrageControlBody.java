/*
 * Control-message body for "LIVE_VIP_BARRAGE". It logs on construction and otherwise inherits
 * everything from ControlBody, leaving mIsNeedSaveDb at its default.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

public class LiveVipBarrageControlBody extends ControlBody {

    public static final String CMD = "LIVE_VIP_BARRAGE";
    private static final String TAG = "LiveVipBarrageControlBody";

    @SuppressLint("LongLogTag")
    public LiveVipBarrageControlBody() {
        super();
        Log.d(TAG, "onCreate: ");
    }
}
