/*
 * Registered through the service loader as an IControlBodyCreator. It pairs the control type
 * "LIVE_FORBID_WORD_MESSAGES" with LiveForbidWordMessgesControlBody, so the core SDK can match
 * those control messages to that body class. The constructor only writes a debug log line.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.body.interfaces.IControlBodyCreator;
import com.nd.sdp.android.serviceloader.annotation.Service;

/**
 * Description : 禁言
 */
@Keep
@Service(IControlBodyCreator.class)
public class LiveForbidWordMessagesBodyCreator implements IControlBodyCreator {

    private final String TAG = "LiveForbidWordMessagesBodyCreator";

    /**
     * The log tag exceeds lint's 23-character limit, so the LongLogTag warning is suppressed here.
     */
    @SuppressLint("LongLogTag")
    public LiveForbidWordMessagesBodyCreator() {
        Log.d(TAG, "LiveForbidWordMessagesBodyCreator: ");
    }

    @NonNull
    @Override
    public String getControlType() {
        return LiveForbidWordMessgesControlBody.CMD;
    }

    @NonNull
    @Override
    public Class<? extends ControlBody> getControlBodyClass() {
        return LiveForbidWordMessgesControlBody.class;
    }
}
