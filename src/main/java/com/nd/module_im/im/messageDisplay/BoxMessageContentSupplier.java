/*
 * Supplies text for box messages, using the raw message as content and replacing it with a parsed
 * summary in the recent-conversation list and in notifications. Both paths first call the
 * base-class observable and then map its result. A recalled message passes through unchanged;
 * otherwise the text from BoxView.parseMsgSummary is used, or the generic app-message label when
 * that summary is empty.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

public class BoxMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getBoxRawText(context, message);
    }

    protected String getBoxRawText(Context context, ISDPMessage message) {
        return message == null ? null : message.getRawMessage();
    }

    @Override
    @NonNull
    public String getContentType() {
        return "box/xml";
    }


    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentForRecentConversationObservable(Context context, ISDPMessage message, int burnAfterRead) {
        // The mapper keeps the flag of each incoming Pair and replaces only its text.
        return super.getContentForRecentConversationObservable(context, message, burnAfterRead)
                .map(new RecentConversationBoxSummaryMapper(context, message));
    }

    @Override
    public Observable<CharSequence> getContentForNotificationObservable(Context context, ISDPMessage message) {
        // The raw Func1 is untyped, so call casts each emitted item to CharSequence before
        // replacing it; the mapped stream still carries CharSequence items.
        return super.getContentForNotificationObservable(context, message).map(new Func1() {
            @Override
            public Object call(Object msg) {
                return replaceRecalledContent((CharSequence) msg);
            }

            public CharSequence replaceRecalledContent(final CharSequence in) {
                CharSequence result = in;
                // message is the captured method parameter, so the recalled check looks at the
                // original message, not at the emitted text.
                if (!MessageUtils.isRecalledMessage(message)) {
                    String summary = BoxView.parseMsgSummary(in.toString());
                    if (TextUtils.isEmpty(summary)) {
                        summary = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_app_message);
                    }
                    result = summary;
                }
                return result;
            }
        });
    }
}
