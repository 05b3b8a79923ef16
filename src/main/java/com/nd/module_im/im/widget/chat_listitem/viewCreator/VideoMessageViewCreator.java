/*
 * Builds the video chat item for either side through ChatItemView_Video and reports "video/xml"
 * via the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.sdp.imapp.fix.Hack;

public class VideoMessageViewCreator extends AbstractMessageViewCreator {

    public VideoMessageViewCreator() {
        super("video/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_Video(context, isSender);
    }

}
