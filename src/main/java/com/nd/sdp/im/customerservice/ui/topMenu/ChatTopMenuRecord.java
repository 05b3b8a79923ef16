/*
 * Defines the chat-history button of the customer-service chat top menu, with a localized label,
 * an icon and the sort name "record", and opens the history screen for the conversation on click.
 */
package com.nd.sdp.im.customerservice.ui.topMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 客服聊天界面顶部聊天记录按钮自定义实现
 */
public class ChatTopMenuRecord implements IChatTopMenu{

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_customer_service_top_menu_record);
    }

    @Override
    public int getICon() {
        return R.drawable.customer_service_top_menu_record;
    }

    @Override
    public String getSortName() {
        return "record";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        String conversationId = conversation.getConversationId();
        // The cast needs an Activity context, or it throws ClassCastException; the chatter URI and
        // conversation ID pick the history, with null as the last argument.
        ChatHistoryMsgActivity.start((Activity) context, conversation.getChatterURI(),conversationId, null);
    }


}
