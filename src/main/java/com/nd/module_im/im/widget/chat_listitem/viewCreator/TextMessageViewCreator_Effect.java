/*
 * Creates the effect-text chat item for "text/plain", the same type TextMessageViewCreator
 * reports. Unlike that creator, which accepts every message, it claims only messages whose Blink
 * header asks for a non-normal effect.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_EffectText;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.EffectType;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;

public class TextMessageViewCreator_Effect implements IMessageViewCreator {

    public TextMessageViewCreator_Effect() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_EffectText(context, isSender);
    }

    @Override
    public boolean isSupportMessage(ISDPMessage message) {
        // getHeader can return null when the message has no Blink header, which the next line
        // checks.
        MessageHeader_Blink messageHeader_blink = message.getHeader(MessageHeader_Blink.class);
        // All three conditions must hold: the header exists, it reports itself valid, and its code
        // differs from EffectType.NORMAL's value. A null header short-circuits to false before
        // isValid is called.
        return messageHeader_blink != null && messageHeader_blink.isValid() && messageHeader_blink.getCode() != EffectType.NORMAL.getValue();
    }

    @NonNull
    @Override
    public String getSupportContentType() {
        return "text/plain";
    }
}
