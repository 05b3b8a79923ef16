/*
 * Creates the burn variant of the audio chat item and reports "audio-burn/xml". It implements the
 * interface directly, so it writes its own type string and message test instead of inheriting the
 * accept-all default.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class AudioMessageViewCreator_Burn implements IMessageViewCreator {

    public AudioMessageViewCreator_Burn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemViewBurn_Audio(context, isSender);
    }

    @Override
    public boolean isSupportMessage(ISDPMessage message) {
        // True only when the message's isBurn() is true, so messages without that flag are not
        // claimed here.
        return message.isBurn();
    }

    @NonNull
    @Override
    public String getSupportContentType() {
        // A constant is returned because no base class stores the type for this creator.
        return "audio-burn/xml";
    }
}
