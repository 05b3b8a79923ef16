/*
 * Shows a smiley message's own summary when it is non-empty, and otherwise the localized smiley
 * title; a message that is not a smiley also gets the title. A null message yields an empty string
 * rather than null.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

public class SmileyMessageContentSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getSmileyText(context, message);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either kind of summary falls through
     * to the title string.
     */
    protected String getSmileyText(Context context, ISDPMessage message) {
        if (message == null) {
            return "";
        }
        if (message instanceof ISmileyMessage) {
            String summary = ((ISmileyMessage) message).getSummary();
            if (!TextUtils.isEmpty(summary)) {
                return summary;
            }
        }
        return context.getString(com.nd.app.factory.zjyx.R.string.im_chat_smiley_title);
    }

    @NonNull
    @Override
    public String getContentType() {
        return "smiley/xml";
    }
}
