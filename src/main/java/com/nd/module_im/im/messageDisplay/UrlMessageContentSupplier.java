/*
 * Maps url/xml messages to one fixed string resource. The base class wraps it as final text and
 * swaps in the recall notice when needed.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Text of a web address message ("url/xml"): "[链接]".
 */
public class UrlMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        // The message is ignored, so the address itself is never shown.
        return context.getString(com.nd.app.factory.zjyx.R.string.im_chat_link);
    }

    @NonNull
    @Override
    public String getContentType() {
        return "url/xml";
    }
}
