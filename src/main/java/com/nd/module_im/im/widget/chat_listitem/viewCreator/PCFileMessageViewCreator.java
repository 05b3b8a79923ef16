/*
 * Builds the ChatItemView_PCFile chat item for either side and reports the content type
 * "stream/xml" via the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_PCFile;
import com.nd.sdp.imapp.fix.Hack;

public class PCFileMessageViewCreator extends AbstractMessageViewCreator {

    public PCFileMessageViewCreator() {
        super("stream/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_PCFile(context, isSender);
    }
}
