/*
 * A long-click menu entry that flips a conversation's pinned state. Pinned means ConversationUtils
 * reports a top time above zero for the conversation, and both the label and the tap read that
 * state.
 */
package com.nd.module_im.viewInterface.recentConversation.longClick;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;

import rx.functions.Action0;

/**
 * Pins a conversation to the top of the list, or unpins a pinned one.
 */
public class RecentConversationMenu_Up implements IRecentConversationLongClickMenu {
    private final IRecentConversation mConversation;

    public RecentConversationMenu_Up(IRecentConversation conversation) {
        mConversation = conversation;
    }

    private boolean isTop() {
        return ConversationUtils.getTopTime(mConversation.getConversation()) > 0;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(isTop() ? R.string.im_chat_recent_conversation_up_cancel
                : R.string.im_chat_recent_conversation_up);
    }

    @Override
    public void onClick(View view) {
        // The target state is read on the UI thread at tap time, before the task starts. The pool
        // thread therefore sets the opposite of what the user saw and does not re-read it later.
        final boolean top = !isTop();
        RxUtils.startActionWithFixedThreadPool(new Action0() {
            @Override
            public void call() {
                ConversationUtils.switchTopTime(mConversation.getConversation(), top);
            }
        });
    }
}
