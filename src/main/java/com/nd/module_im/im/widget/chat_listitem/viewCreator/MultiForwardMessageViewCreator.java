/*
 * Builds the multi-forward chat item through ChatItemView_MultiForward, passing isSender through,
 * and reports the type "associate/xml".
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_MultiForward;
import com.nd.sdp.imapp.fix.Hack;

public class MultiForwardMessageViewCreator extends AbstractMessageViewCreator {

    public MultiForwardMessageViewCreator() {
        super("associate/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_MultiForward(context, isSender);
    }
}
