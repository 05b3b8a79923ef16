/*
 * Shows a fixed localized file label for file messages and the raw message text for any other
 * message. A null message yields null text. The content type "file/xml" is the key under which the
 * registry finds this supplier.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class FileMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getFileText(context, message);
    }

    protected String getFileText(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        if (message instanceof IFileMessage) {
            return context.getString(com.nd.app.factory.zjyx.R.string.im_chat_file_message);
        } else {
            return message.getRawMessage();
        }
    }

    @NonNull
    @Override
    public String getContentType() {
        return "file/xml";
    }
}
