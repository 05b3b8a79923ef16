/*
 * A long-click menu entry whose tap marks the conversation's messages read away from the UI
 * thread. Its label is a fixed string.
 */
package com.nd.module_im.viewInterface.recentConversation.longClick;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;

import rx.functions.Action0;

/**
 * Marks all the messages of a conversation as read.
 */
public class RecentConversationMenu_MarkRead implements IRecentConversationLongClickMenu {
    private final IRecentConversation mConversation;

    public RecentConversationMenu_MarkRead(IRecentConversation conversation) {
        mConversation = conversation;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_mark_read);
    }

    @Override
    public void onClick(View view) {
        // setMessageReaded runs on a fixed thread pool, so the tap returns at once. The view is
        // not used, and onClick reports nothing about when or whether the work finished.
        RxUtils.startActionWithFixedThreadPool(new Action0() {
            @Override
            public void call() {
                mConversation.setMessageReaded();
            }
        });
    }
}
