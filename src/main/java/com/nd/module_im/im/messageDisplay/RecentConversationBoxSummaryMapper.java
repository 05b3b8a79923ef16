/*
 * Maps a recent-conversation Pair of flag and text to one whose text is the box message summary. A
 * recalled message passes through unchanged. Otherwise BoxView.parseMsgSummary parses the text,
 * and the generic app-message label replaces an empty summary. The flag is copied from the input.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

public class RecentConversationBoxSummaryMapper implements Func1 {
    /**
     * Context and message are fixed at construction, so each mapper instance serves a single
     * message.
     */
    private final Context context;
    private final ISDPMessage message;

    public RecentConversationBoxSummaryMapper(Context context, ISDPMessage message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public Object call(Object msg) {
        // The raw Func1 receives an Object, so the item is cast to Pair before mapping.
        return replaceRecalledSummary((Pair)msg);
    }

    public Pair<Boolean, CharSequence> replaceRecalledSummary(final Pair<Boolean, CharSequence> in) {
        Pair<Boolean, CharSequence> result = in;
        if (!MessageUtils.isRecalledMessage(message)) {
            String summary = BoxView.parseMsgSummary(in.second.toString());
            if (TextUtils.isEmpty(summary)) {
                summary = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_app_message);
            }
            result = Pair.create(in.first, (CharSequence)summary);
        }
        return result;
    }
}
