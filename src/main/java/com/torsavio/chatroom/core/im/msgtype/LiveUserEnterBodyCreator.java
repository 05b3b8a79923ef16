/*
 * Creator registered with the service loader that answers the control type "LIVE_USER_ENTER" with
 * LiveUserEnterControlBody. It holds no state apart from its log tag.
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
public class LiveUserEnterBodyCreator implements IControlBodyCreator {

    private final String TAG = "LiveUserEnterBodyCreator";

    @SuppressLint("LongLogTag")
    public LiveUserEnterBodyCreator() {
        Log.d(TAG, "LiveUserEnterBodyCreator: ");
    }

    @NonNull
    @Override
    public String getControlType() {
        return LiveUserEnterControlBody.CMD;
    }

    @NonNull
    @Override
    public Class<? extends ControlBody> getControlBodyClass() {
        // Returns the class, not an instance, so building a fresh body for each message is left to
        // whoever calls this creator.
        return LiveUserEnterControlBody.class;
    }
}
