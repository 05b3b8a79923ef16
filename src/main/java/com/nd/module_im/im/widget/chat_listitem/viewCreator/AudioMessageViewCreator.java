/*
 * Builds the audio chat item for either side by passing isSender through to ChatItemView_Audio,
 * and reports "audio/xml" through the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.sdp.imapp.fix.Hack;

public class AudioMessageViewCreator extends AbstractMessageViewCreator {

    public AudioMessageViewCreator() {
        super("audio/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_Audio(context, isSender);
    }
}
