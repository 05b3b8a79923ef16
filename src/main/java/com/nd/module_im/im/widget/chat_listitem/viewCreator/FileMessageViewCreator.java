/*
 * Builds the file chat item for either side through ChatItemView_File and reports "file/xml" via
 * the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_File;
import com.nd.sdp.imapp.fix.Hack;

public class FileMessageViewCreator extends AbstractMessageViewCreator {

    public FileMessageViewCreator() {
        super("file/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_File(context, isSender);
    }

}
