/*
 * Shows a fixed localized picture label for picture messages and the raw message text for any
 * other message. A null message yields null text. The content type "img/xml" is the key under
 * which the registry finds this supplier.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class PictureMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getPictureText(context, message);
    }

    protected String getPictureText(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        if (message instanceof IPictureMessage) {
            return context.getString(com.nd.app.factory.zjyx.R.string.im_chat_picture_message);
        } else {
            return message.getRawMessage();
        }
    }

    @NonNull
    @Override
    public String getContentType() {
        return "img/xml";
    }
}
