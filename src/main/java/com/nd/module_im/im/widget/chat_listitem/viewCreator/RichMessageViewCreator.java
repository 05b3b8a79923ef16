/*
 * Builds the rich chat item for either side through ChatItemView_Rich and reports "rich/xml" via
 * the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Rich;
import com.nd.sdp.imapp.fix.Hack;

public class RichMessageViewCreator extends AbstractMessageViewCreator {

    public RichMessageViewCreator() {
        super("rich/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_Rich(context, isSender);
    }

}
