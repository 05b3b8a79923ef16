/*
 * Builds the article item for "article/xml". The view takes only a context, so both sides get the
 * same layout.
 */
package com.nd.module_im.im.widget.chat_listitem.viewCreator;

import android.content.Context;
import android.view.View;

import com.nd.module_im.psp.IMRelevant.ChatListItemView_PspArticle;
import com.nd.sdp.imapp.fix.Hack;

public class PspMessageViewCreator extends AbstractMessageViewCreator {


    public PspMessageViewCreator() {
        super("article/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isSender) {
        View view;
        // isSender is ignored.
        view = new ChatListItemView_PspArticle(context);
        return view;
    }
}
