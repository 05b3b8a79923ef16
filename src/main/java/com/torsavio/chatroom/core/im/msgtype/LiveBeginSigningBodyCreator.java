/*
 * Registered through the service loader as an IControlBodyCreator. It pairs the control type
 * "LIVE_BEGIN_SIGNING" with LiveBeginSigningControlBody, so the core SDK can match control
 * messages of that type to that body class. The constructor only writes a debug log line.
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
public class LiveBeginSigningBodyCreator implements IControlBodyCreator {

    private final String TAG = "LiveBeginSigningBodyCreator";

    /**
     * The tag is longer than the 23 characters that lint allows for log tags, so the LongLogTag
     * warning is suppressed.
     */
    @SuppressLint("LongLogTag")
    public LiveBeginSigningBodyCreator() {
        Log.d(TAG, "LiveBeginSigningBodyCreator: ");
    }

    @NonNull
    @Override
    public String getControlType() {
        return LiveBeginSigningControlBody.CMD;
    }

    @NonNull
    @Override
    public Class<? extends ControlBody> getControlBodyClass() {
        return LiveBeginSigningControlBody.class;
    }
}
