package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Func1;

/**
 * The text shown for one content type of message (getContentType): in the chat, in a
 * notification, in a forwarded summary and in the conversation list. A supplier gives the text
 * (getContent) or, when it has to be looked up, getContentObservable (first: whether the text is
 * final).
 */
public abstract class BaseMessageContentSupplier implements IContentSupplier {

    protected abstract CharSequence getContent(Context context, ISDPMessage message);

    @Override
    public abstract String getContentType();

    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, getContent(context, message)));
    }

    /** A recalled message, whatever its type, shows its sender's name and 撤回了一条消息 in its place. */
    private Observable<Pair<Boolean, CharSequence>> contentOf(final Context context, ISDPMessage message) {
        if (!MessageUtils.isRecalledMessage(message)) {
            return getContentObservable(context, message);
        }
        return ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, message.getSender())
                .map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(CharSequence name) {
                        return Pair.create(true, (CharSequence) (name + context.getString(R.string.im_chat_recall_message)));
                    }
                });
    }

    private Observable<CharSequence> text(Observable<Pair<Boolean, CharSequence>> content) {
        return content.map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> pair) {
                return pair.second == null ? "" : pair.second;
            }
        });
    }

    @Override
    public Observable<CharSequence> getContentForChatObservable(Context context, ISDPMessage message) {
        return text(contentOf(context, message));
    }

    @Override
    public Observable<CharSequence> getContentForNotificationObservable(Context context, ISDPMessage message) {
        return text(contentOf(context, message));
    }

    @Override
    public Observable<CharSequence> getContentSummaryForMultiForward(Context context, ISDPMessage message, int value) {
        return text(contentOf(context, message));
    }

    /** burnAfterRead: 1 when the conversation shows burn-after-reading messages. */
    public Observable<Pair<Boolean, CharSequence>> getContentForRecentConversationObservable(Context context,
                                                                                           ISDPMessage message,
                                                                                           int burnAfterRead) {
        return contentOf(context, message);
    }
}
