/*
 * Builds a new list of four top-menu entries on each call: record, image, file and setting, in
 * that order, with nothing shared between calls.
 */
package com.nd.sdp.im.customerservice.ui;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenuCreator;
import com.nd.sdp.im.customerservice.ui.topMenu.ChatTopMenuFile;
import com.nd.sdp.im.customerservice.ui.topMenu.ChatTopMenuImage;
import com.nd.sdp.im.customerservice.ui.topMenu.ChatTopMenuRecord;
import com.nd.sdp.im.customerservice.ui.topMenu.ChatTopMenuSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部菜单创建器
 *
 */
public class CustomerServiceChatTopMenuCreator implements IChatTopMenuCreator{
    @Override
    public List<IChatTopMenu> create() {
        List<IChatTopMenu> menus = new ArrayList<>();
        menus.add(new ChatTopMenuRecord());
        menus.add(new ChatTopMenuImage());
        menus.add(new ChatTopMenuFile());
        menus.add(new ChatTopMenuSetting());
        return menus;
    }
}
