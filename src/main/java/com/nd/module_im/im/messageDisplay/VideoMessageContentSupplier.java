/*
 * Shows a fixed localized video label for video messages. A null message, or one that is not an
 * IVideoMessage, yields null text with no raw-text fallback. "video/xml" is its registry key.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

public class VideoMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getVideoText(context, message);
    }

    protected String getVideoText(Context context, ISDPMessage message) {
        String result = null;
        if (message != null) {
            if (message instanceof IVideoMessage) {
                result = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_video_message);
            }
        }
        return result;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "video/xml";
    }
}
