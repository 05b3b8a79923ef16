/*
 * Builds the link chat item for either side through ChatItemView_Link and reports "link/xml" via
 * the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Link;
import com.nd.sdp.imapp.fix.Hack;

public class LinkMessageViewCreator extends AbstractMessageViewCreator {

    public LinkMessageViewCreator() {
        super("link/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_Link(context, isSender);
    }
}
