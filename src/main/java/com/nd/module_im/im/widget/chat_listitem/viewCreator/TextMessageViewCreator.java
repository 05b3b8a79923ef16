/*
 * Builds the plain text chat item for either side through ChatItemView_Text and reports
 * "text/plain" via the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;
import com.nd.sdp.imapp.fix.Hack;

public class TextMessageViewCreator extends AbstractMessageViewCreator {

    public TextMessageViewCreator() {
        super("text/plain");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_Text(context, isSender);
    }

}
