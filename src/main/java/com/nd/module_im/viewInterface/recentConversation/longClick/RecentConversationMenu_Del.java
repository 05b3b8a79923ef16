/*
 * Long-click menu item labelled with the delete string; tapping it records an analytics event and
 * then deletes the wrapped conversation.
 */
package com.nd.module_im.viewInterface.recentConversation.longClick;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.viewmodel.IRecentConversation;

/**
 * 删除
 */
@Keep
public class RecentConversationMenu_Del implements IRecentConversationLongClickMenu {

    private IRecentConversation mConversation;

    public RecentConversationMenu_Del(IRecentConversation conversation) {
        mConversation = conversation;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_delete);
    }

    @Override
    public void onClick(View view) {
        // 删除会话
        EventAspect.triggerEvent("IM_home_news", "删除");
        // Runs after the event call, so the event is recorded even if deletion then fails.
        mConversation.delete();
    }
}
