/*
 * Builds the picture chat item for either side through ChatItemView_Picture and reports "img/xml"
 * via the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.sdp.imapp.fix.Hack;

public class PictureMessageViewCreator extends AbstractMessageViewCreator {

    public PictureMessageViewCreator() {
        super("img/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_Picture(context, isSender);
    }

}
