/*
 * Builds the smiley chat item for either side through ChatItemView_Smiley and reports "smiley/xml"
 * via the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Smiley;
import com.nd.sdp.imapp.fix.Hack;

public class SmileyMessageViewCreator extends AbstractMessageViewCreator {

    public SmileyMessageViewCreator() {
        super("smiley/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_Smiley(context, isSender);
    }
}
