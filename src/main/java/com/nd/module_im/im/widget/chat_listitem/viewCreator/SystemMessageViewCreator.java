/*
 * Creates the P2P system item for "ntf/json", the same type TipMessageViewCreator reports. The two
 * differ in their message test: this one claims only messages MessageUtils identifies as from a
 * system conversation, while the tip creator accepts all.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_System_P2P;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SystemMessageViewCreator implements IMessageViewCreator {

    public SystemMessageViewCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        // The view takes only a context, so isSender has no effect.
        return new ChatListItemView_System_P2P(context);
    }

    @Override
    public boolean isSupportMessage(ISDPMessage message) {
        // Decided by the message's conversation, not by its content.
        return MessageUtils.isSystemConversation(message);
    }

    @NonNull
    @Override
    public String getSupportContentType() {
        return "ntf/json";
    }
}
