/*
 * Shows a text message as its raw body. The base class wraps it as final text, or swaps in the
 * recall notice for recalled messages.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Text of a text message ("text/plain"): the text itself.
 */
public class TextMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        String text = message == null ? null : message.getRawMessage();
        // A null message or a null body gives an empty string, so this method never returns null.
        return text == null ? "" : text;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "text/plain";
    }
}
