/*
 * Group-chat top-menu entry for group settings: a localized label, a settings icon and the sort
 * key "setting", with a click that records an event and then opens the group's settings screen.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_Setting implements IChatTopMenu{
    public ChatTopMenu_GRP_Setting() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public
    @NonNull
    String getName(@NonNull Context context) {
                return context.getString(R.string.im_chat_top_menu_grp_setting);
        
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public
    @NonNull
    String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull IConversation conversation) {
        // The event fires before the gid is parsed, so it is recorded even when the parse below
        // throws.
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        long gid = Long.parseLong(conversation.getChatterURI());
        // The settings screen is started from an Activity, so the themed context is converted
        // before the gid is passed.
        GroupSettingActivity.start(StyleUtils.contextThemeWrapperToActivity(context), gid);
    }
}
