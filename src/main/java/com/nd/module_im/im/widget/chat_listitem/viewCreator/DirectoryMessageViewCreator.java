/*
 * Builds the directory chat item for either side through ChatItemView_Directory and reports
 * "directory/xml" via the base class.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Directory;
import com.nd.sdp.imapp.fix.Hack;

public class DirectoryMessageViewCreator extends AbstractMessageViewCreator {

    public DirectoryMessageViewCreator() {
        super("directory/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        return new ChatItemView_Directory(context, isSender);
    }
}
