/*
 * Maps imgtxt/xml messages to one fixed string resource. The base class wraps it as final text and
 * swaps in the recall notice when needed.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Text of a picture-and-text message ("imgtxt/xml"): "[图文]".
 */
public class ImageTextMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        // The message is ignored, so every such message reads alike.
        return context.getString(com.nd.app.factory.zjyx.R.string.im_chat_image_text_message);
    }

    @NonNull
    @Override
    public String getContentType() {
        return "imgtxt/xml";
    }
}
