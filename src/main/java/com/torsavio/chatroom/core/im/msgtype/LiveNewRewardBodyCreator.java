/*
 * Registered through the service loader as an IControlBodyCreator. It pairs the control type
 * "ENTERTAINMENT_REWARD" with LiveNewRewardControlBody. CustomMessageFactory matches the same
 * command to render NEW_REWARD messages. The constructor only logs.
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
public class LiveNewRewardBodyCreator implements IControlBodyCreator {

    private final String TAG = "LiveNewRewardBodyCreator";

    /**
     * The tag exceeds lint's 23-character log-tag limit, hence the suppression.
     */
    @SuppressLint("LongLogTag")
    public LiveNewRewardBodyCreator() {
        Log.d(TAG, "LiveNetworkStatusBodyCreator: ");
    }

    @NonNull
    @Override
    public String getControlType() {
        return LiveNewRewardControlBody.CMD;
    }

    @NonNull
    @Override
    public Class<? extends ControlBody> getControlBodyClass() {
        return LiveNewRewardControlBody.class;
    }
}
