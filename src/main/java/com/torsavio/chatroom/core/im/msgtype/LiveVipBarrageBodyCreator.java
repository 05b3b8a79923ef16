/*
 * Service-loader creator that pairs the control type "LIVE_VIP_BARRAGE" with
 * LiveVipBarrageControlBody. Both getters return constants, so the answer never changes.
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
public class LiveVipBarrageBodyCreator implements IControlBodyCreator {

    private final String TAG = "LiveVipBarrageBodyCreator";

    @SuppressLint("LongLogTag")
    public LiveVipBarrageBodyCreator() {
        Log.d(TAG, "LiveVipBarrageBodyCreator: ");
    }

    @NonNull
    @Override
    public String getControlType() {
        return LiveVipBarrageControlBody.CMD;
    }

    @NonNull
    @Override
    public Class<? extends ControlBody> getControlBodyClass() {
        return LiveVipBarrageControlBody.class;
    }
}
