/*
 * Builds ChatListItemView_Unknown for the type string "unknown". The view takes only a context, so
 * isSender is ignored.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_Unknown;
import com.nd.sdp.imapp.fix.Hack;

public class UnknownMessageViewCreator extends AbstractMessageViewCreator {

    public UnknownMessageViewCreator() {
        super("unknown");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        View view = new ChatListItemView_Unknown(context);
        return view;
    }

}
