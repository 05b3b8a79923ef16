/*
 * Turns rich messages into plain text for display: tags are stripped, images become a localized
 * placeholder, and HTML entities are unescaped with jsoup. A non-rich message returns its raw text
 * unchanged, and a null message returns null.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.jsoup.parser.Parser;

public class RichMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getRichText(context, message);
    }

    protected String getRichText(Context context, ISDPMessage message) {
        String result = message == null ? null : message.getRawMessage();
        if (message instanceof IRichMessage) {
            // strip all tags but images, replace images by a placeholder text
            result = result.replaceAll("<(?!img).*?>", "").replaceAll("<img.*?>", context.getString(com.nd.app.factory.zjyx.R.string.im_chat_picture));
            // Example: "<b>Hi</b><img src=a>&amp;" loses both b tags, since "</b>" starts with
            // "/", not "img". The lazy match stops each tag at its first '>'. The img tag becomes
            // the placeholder, and only then is "&amp;" unescaped to "&", so any "<" produced by
            // unescaping is never stripped as a tag.
            String text = Parser.unescapeEntities(result, false);
            return text;
        } else {
            return result;
        }
    }

    @NonNull
    @Override
    public String getContentType() {
        return "rich/xml";
    }
}
