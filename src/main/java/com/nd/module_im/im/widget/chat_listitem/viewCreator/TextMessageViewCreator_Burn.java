/*
 * Creates the burn variant of the text chat item and reports "text-burn/plain". It implements the
 * interface directly, so the type string and message test are its own instead of the accept-all
 * default.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Text;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class TextMessageViewCreator_Burn implements IMessageViewCreator {

    public TextMessageViewCreator_Burn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemViewBurn_Text(context, isSender);
    }

    @Override
    public boolean isSupportMessage(ISDPMessage message) {
        // True only when isBurn() is true, so messages without that flag are not claimed here.
        return message.isBurn();
    }

    @NonNull
    @Override
    public String getSupportContentType() {
        return "text-burn/plain";
    }
}
