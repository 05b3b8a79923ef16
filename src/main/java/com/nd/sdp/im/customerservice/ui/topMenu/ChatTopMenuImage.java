/*
 * Defines the image button of the customer-service chat top menu, giving a localized label, an
 * icon and the sort name "image", and opening the conversation's image list on click.
 */
package com.nd.sdp.im.customerservice.ui.topMenu;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.chatImage.ChatImageListUtil;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 客服聊天界面顶部图片按钮自定义实现
 */
public class ChatTopMenuImage implements IChatTopMenu{


    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_customer_service_top_menu_image);
    }

    @Override
    public int getICon() {
        return R.drawable.customer_service_top_menu_picture;
    }

    @Override
    public String getSortName() {
        return "image";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // Needs a non-null conversation, since only its ID is forwarded to the default image-list
        // screen.
        ChatImageListUtil.startChatImageListDefault(context, conversation.getConversationId(),0);
    }

}
