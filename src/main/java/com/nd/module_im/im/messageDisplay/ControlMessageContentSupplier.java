/*
 * Supplies text for control messages, whose plain content is the raw message. For shake messages
 * the list text depends on direction. A shake sent by the current user shows the chat partner's
 * display name: it is fetched from the contact cache by the conversation's chatter URI and
 * formatted by ShakeNameMapper. A shake received from someone else shows a colored fixed label. In
 * chat display, only SHAKING control messages get a fixed shake label.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class ControlMessageContentSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return message.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(Context context, ISDPMessage message) {
        Observable<Pair<Boolean, CharSequence>> result;
        if (MessageUtils.isShakeMessage(message)) {
            if (message.isFromSelf()) {
                IConversation conversation = ConversationUtils.getConversationFromCache(message.getConversationId());
                // Without a cached conversation there is no chatter URI to look up, so the raw
                // message is shown instead.
                if (conversation == null) {
                    result = Observable.just(Pair.create(true, message.getRawMessage()));
                } else {
                    String uri = conversation.getChatterURI();
                    // Here the Boolean flag of the resulting Pair comes from the contact cache's
                    // NameValue, not from a constant true.
                    result = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                            .map(new ShakeNameMapper(context));
                }
            } else {
                String txt = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_shake_other);
                // The colored span covers the whole label, from its start through txt.length().
                CharSequence text = IMStringUtils.getSpannedContent(context,
                        txt,
                        txt.length(),
                        com.nd.app.factory.zjyx.R.color.chatlist_shake_color,
                        0);
                result = Observable.just(Pair.create(true, text));
            }
        } else {
            result = Observable.just(Pair.create(true, message.getRawMessage()));
        }
        return result;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "ctl/json";
    }

    @Override
    public Observable<CharSequence> getContentForChatObservable(Context context, ISDPMessage message) {
        // A null message yields a null observable rather than an empty one, so callers must check
        // for null before subscribing.
        Observable<CharSequence> result = null;
        if (message != null) {
            result = message instanceof IControlMessage && ((IControlMessage) message).getControlType() == ControlType.SHAKING ?
                    Observable.just(context.getString(com.nd.app.factory.zjyx.R.string.im_chat_shake)) :
                    Observable.just(message.getRawMessage());
        }
        return result;
    }
}
