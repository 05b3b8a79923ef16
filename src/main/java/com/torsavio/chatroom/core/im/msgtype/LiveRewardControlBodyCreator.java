/*
 * Registers LiveRewardControlBody with the IM SDK's service loader as an IControlBodyCreator,
 * pairing the control type LiveRewardControlBody.CMD with that body class.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.body.interfaces.IControlBodyCreator;
import com.nd.sdp.android.serviceloader.annotation.Service;

@Keep
@Service(IControlBodyCreator.class)
public class LiveRewardControlBodyCreator implements IControlBodyCreator {

    @NonNull
    @Override
    public String getControlType() {
        return LiveRewardControlBody.CMD;
    }

    @NonNull
    @Override
    public Class<? extends ControlBody> getControlBodyClass() {
        return LiveRewardControlBody.class;
    }
}
