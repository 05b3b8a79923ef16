/*
 * Gives the link color for text in received chat messages by resolving the theme attribute for
 * received links through ThemeUtils with the caller's context.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class TextReceiveStragedy implements ITextStragedy {

    public TextReceiveStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLinkColor(Context context) {
        return ThemeUtils.getAttrResourceId(context, R.attr.im_chat_receive_link_color);
    }
}
