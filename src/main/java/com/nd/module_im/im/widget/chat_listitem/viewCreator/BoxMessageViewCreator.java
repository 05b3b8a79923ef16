/*
 * Builds the box chat item, choosing the layout resource by side, and reports "box/xml".
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Box;
import com.nd.sdp.imapp.fix.Hack;

public class BoxMessageViewCreator extends AbstractMessageViewCreator {

    public BoxMessageViewCreator() {
        super("box/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        // The receive layout is the default. For example, isSender=false keeps
        // im_chat_list_item_box_receive, and true switches to the send layout.
        int layoutId = R.layout.im_chat_list_item_box_receive;

        if (isSender) {
            layoutId = R.layout.im_chat_list_item_box_send;
        }

		// isSender is passed along with the chosen layout.
		return new ChatItemView_Box(context, layoutId, isSender);
    }



}
