/*
 * Long-press menu item that places an order from a message. It fires an event, looks up the chat
 * partner's display name, and passes the partner id, the name and the message as plain text to
 * IMComponent.notifyPlaceErpOrder.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

/**
 * 下单
 */
public class MenuItemAssign extends MenuItemQuitUserCheck {

    @NonNull
    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_attach_assignment);
    }

    @Override
    public void doOnAllowClick(final Context context, final ISDPMessage message) {
        if (message == null) {
            return;
        }

        // The event fires before the conversation lookup, so it is raised even when no order
        // follows.
        EventAspect.triggerEvent("IM_talk_news", "下单");

        final IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // An unknown conversation ends the click silently, with no order.
        if (conversation != null) {
            final String id = conversation.getChatterURI();
            ContactCacheType contactCacheType = ContactCacheType.USER;
            // Each emitted name triggers one order call. If the lookup completes without emitting,
            // onCompleted does nothing and no order is placed.
            ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(contactCacheType, id).subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {

                }

                // A failed lookup places the order under the raw chatter id.
                @Override
                public void onError(Throwable e) {
                    IMComponent.notifyPlaceErpOrder(context, conversation.getChatterURI(), id, MessageUtils.rich2Text(message));
                }

                @Override
                public void onNext(CharSequence charSequence) {
                    // A null or empty name falls back to the chatter URI. For example, a blank
                    // name for chatter 2002 places the order under 2002.
                    String userName = id;
                    if (!TextUtils.isEmpty(charSequence)) {
                        userName = charSequence.toString();
                    }

                    String content = MessageUtils.rich2Text(message);
                    IMComponent.notifyPlaceErpOrder(context, conversation.getChatterURI(), userName, content);
                }
            });
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_order;
    }
}
