/*
 * Maps article/xml messages to one fixed string resource. The base class wraps it as final text
 * and swaps in the recall notice when needed.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Text of a service account article ("article/xml"): "[文章]".
 */
public class ArticleMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        // The message is ignored, so every article reads alike.
        return context.getString(com.nd.app.factory.zjyx.R.string.im_chat_article_message);
    }

    @NonNull
    @Override
    public String getContentType() {
        return "article/xml";
    }
}
