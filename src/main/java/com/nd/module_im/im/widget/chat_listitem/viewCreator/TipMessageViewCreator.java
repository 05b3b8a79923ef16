/*
 * Builds the tip item for "ntf/json" and accepts every message through the base class. The view
 * takes only a context, so isSender has no effect.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_Tip;
import com.nd.sdp.imapp.fix.Hack;

public class TipMessageViewCreator extends AbstractMessageViewCreator {

    public TipMessageViewCreator() {
        super("ntf/json");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatListItemView_Tip(context);
    }

}
