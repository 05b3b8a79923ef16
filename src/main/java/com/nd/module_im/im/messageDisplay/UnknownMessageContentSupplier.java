/*
 * Registered under the content type "unknown", this supplier ignores the message and shows a fixed
 * localized unknown-message label.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class UnknownMessageContentSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return context.getString(com.nd.app.factory.zjyx.R.string.im_chat_unknown_message);
    }

    @NonNull
    @Override
    public String getContentType() {
        return "unknown";
    }
}
