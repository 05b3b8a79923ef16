/*
 * Defines the settings button of the customer-service chat top menu: a localized label, an icon,
 * the sort name "setting", and on click the customer-service settings screen started for a result.
 */
package com.nd.sdp.im.customerservice.ui.topMenu;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.customerservice.ui.CustomerServiceSettingActivity;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 客服聊天界面顶部设置按钮实现
 */
public class ChatTopMenuSetting implements IChatTopMenu{

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_customer_service_top_menu_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.customer_service_top_menu_setting;
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // The chatter URI must be numeric, or Long.parseLong throws NumberFormatException; the
        // context is resolved to an Activity so a result can come back.
        CustomerServiceSettingActivity.startForResult(StyleUtils.contextWrapperToActivity(context),Long.parseLong(conversation.getChatterURI()));
    }

}
