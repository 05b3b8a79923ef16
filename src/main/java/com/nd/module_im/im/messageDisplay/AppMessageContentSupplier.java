/*
 * Maps app/xml messages to one fixed string resource. The base class turns it into final text and
 * replaces it for recalled messages.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Text of an app message ("app/xml"): "[应用消息]".
 */
public class AppMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        // The message is ignored, so every app message reads the same.
        return context.getString(com.nd.app.factory.zjyx.R.string.im_chat_app_message);
    }

    @NonNull
    @Override
    public String getContentType() {
        return "app/xml";
    }
}
