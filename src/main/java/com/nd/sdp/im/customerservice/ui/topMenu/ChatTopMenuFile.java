/*
 * Supplies the customer-service chat top menu's file button: a localized label, an icon and the
 * sort name "file", leaving click handling to the inherited group-file menu class.
 */
package com.nd.sdp.im.customerservice.ui.topMenu;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_File;

/**
 * 客服聊天界面顶部文件按钮自定义实现
 */
public class ChatTopMenuFile extends ChatTopMenu_GRP_File{
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_customer_service_top_menu_file);
    }

    @Override
    public int getICon() {
        return R.drawable.customer_service_top_menu_file;
    }

    @Override
    public String getSortName() {
        return "file";
    }
}
