/*
 * Builds link display text by joining a localized link prefix to the message's own display text,
 * under the registry key "link/xml".
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class LinkMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getLinkText(context, message);
    }

    /**
     * The result stays null for a null message or for one that is not an ILinkMessage, since there
     * is no raw-text fallback. The two parts are joined directly, so a display text of "Docs"
     * follows the prefix with no separator added here.
     */
    protected String getLinkText(Context context, ISDPMessage message) {
        String result = null;
        if (message != null) {
            if (message instanceof ILinkMessage) {
                String text = ((ILinkMessage) message).getDisplayText();
                String linkPrefix = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_link);
                result = linkPrefix + text;
            }
        }
        return result;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "link/xml";
    }
}
