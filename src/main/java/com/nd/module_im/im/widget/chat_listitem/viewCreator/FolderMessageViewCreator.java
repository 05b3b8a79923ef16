/*
 * Reports "folder/xml" but builds the same ChatItemView_File used for "file/xml", passing isSender
 * through.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_File;
import com.nd.sdp.imapp.fix.Hack;

public class FolderMessageViewCreator extends AbstractMessageViewCreator {

    public FolderMessageViewCreator() {
        super("folder/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_File(context, isSender);
    }

}
