/*
 * Service-loader registration that ties the control type "LIVE_TAKEOVER_BY_OTHER_PLAT" to
 * LiveTakeOverByOtherPlatControlBody. Both getters return constants, so the pairing is fixed, and
 * the constructor only logs.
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
public class LiveTakeOverByOtherPlatBodyCreator implements IControlBodyCreator {
    private final String TAG = "LiveTakeOverByOtherPlatBodyCreator";

    @SuppressLint("LongLogTag")
    public LiveTakeOverByOtherPlatBodyCreator() {
        Log.d(TAG, "LiveTakeOverByOtherPlatBodyCreator: ");
    }

    @NonNull
    @Override
    public String getControlType() {
        return LiveTakeOverByOtherPlatControlBody.CMD;
    }

    @NonNull
    @Override
    public Class<? extends ControlBody> getControlBodyClass() {
        return LiveTakeOverByOtherPlatControlBody.class;
    }
}
