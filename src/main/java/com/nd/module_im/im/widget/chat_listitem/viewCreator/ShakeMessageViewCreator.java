/*
 * Builds the shake chat item for either side through ChatItemView_Shake and reports the content
 * type "ctl/json" via the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Shake;
import com.nd.sdp.imapp.fix.Hack;

public class ShakeMessageViewCreator extends AbstractMessageViewCreator {

    public ShakeMessageViewCreator() {
        super("ctl/json");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_Shake(context, isSender);
    }
}
