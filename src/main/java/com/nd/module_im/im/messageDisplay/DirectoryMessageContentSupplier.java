/*
 * Shows a fixed localized directory label for directory messages and the raw message text for any
 * other message. A null message yields null text. The content type "directory/xml" is the key
 * under which the registry finds this supplier.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.IDirectoryMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class DirectoryMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getDirectoryText(context, message);
    }

    protected String getDirectoryText(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        if (message instanceof IDirectoryMessage) {
            return context.getString(com.nd.app.factory.zjyx.R.string.im_chat_directory_message);
        } else {
            return message.getRawMessage();
        }
    }

    @NonNull
    @Override
    public String getContentType() {
        return "directory/xml";
    }
}
