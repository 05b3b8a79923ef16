package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Text of an event (action) message ("event/xml"): none, events are not shown as text.
 */
public class ActionMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return "";
    }

    @NonNull
    @Override
    public String getContentType() {
        return "event/xml";
    }
}
