/*
 * Gives the link color for text in sent chat messages by resolving the theme attribute for sent
 * links through ThemeUtils with the caller's context.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class TextSendStragedy implements ITextStragedy {

    public TextSendStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLinkColor(Context context) {
        return ThemeUtils.getAttrResourceId(context, R.attr.im_chat_send_link_color);
    }
}
