/*
 * Registers under IControlBodyCreator a creator that maps "LIVE_TOP_MESSAGES" to
 * LiveTopMessagesControlBody, so the service loader can discover it without any direct reference.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.body.interfaces.IControlBodyCreator;
import com.nd.sdp.android.serviceloader.annotation.Service;

@Keep
@Service(IControlBodyCreator.class)
public class LiveTopMessagesBodyCreator implements IControlBodyCreator {
    private final String TAG = "LiveTopMessagesBodyCreator";

    @SuppressLint("LongLogTag")
    public LiveTopMessagesBodyCreator() {
        Log.d(TAG, "LiveTopMessagesBodyCreator: ");
    }

    @NonNull
    @Override
    public String getControlType() {
        // Read from the body class's CMD rather than repeated here, so changing the command in one
        // place keeps the creator and the body in step.
        return LiveTopMessagesControlBody.CMD;
    }

    @NonNull
    @Override
    public Class<? extends ControlBody> getControlBodyClass() {
        return LiveTopMessagesControlBody.class;
    }
}
