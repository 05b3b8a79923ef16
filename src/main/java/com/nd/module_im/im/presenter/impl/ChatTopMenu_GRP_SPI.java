/*
 * Adapts top-menu entries from the extension interface to the IM module's menu interface. Each
 * adapter forwards name, icon, sort name and click straight to the wrapped entry. createByList
 * converts a whole list in one step.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 群助手全局SPI转接类；
 */
public class ChatTopMenu_GRP_SPI implements IChatTopMenu {

    /**
     * The wrapped extension menu entry; every method of this class delegates to it.
     */
    private com.nd.android.im.extend.interfaces.view.topmenu.IChatTopMenu mMenu;

    /**
     * 通过群助手SPI的list转化为IM对象的
     *
     * @param list 群菜单SPI对象
     * @return 菜单对象
     */
    @NonNull
    public static List<IChatTopMenu> createByList(List<com.nd.android.im.extend.interfaces.view.topmenu.IChatTopMenu> list) {
        // Always returns a list, never null: a null input gives an empty list and null entries are
        // skipped, so [a, null, b] yields two adapters.
        List<IChatTopMenu> result = new ArrayList<>();
        if (list != null) {
            for (com.nd.android.im.extend.interfaces.view.topmenu.IChatTopMenu menu : list) {
                if (menu != null) {
                    result.add(new ChatTopMenu_GRP_SPI(menu));
                }
            }
        }
        return result;
    }

    public ChatTopMenu_GRP_SPI(com.nd.android.im.extend.interfaces.view.topmenu.IChatTopMenu menu) {
        if (menu == null) {
            // A null menu is only logged, not rejected; any later delegated call then throws
            // NullPointerException.
            LogUtils.w("menu == null");
        }
        mMenu = menu;
    }

    @NonNull
    @Override
    public String getName(@NonNull Context context) {
        return mMenu.getName(context);
    }

    @Override
    public int getICon() {
        return mMenu.getICon();
    }

    @NonNull
    @Override
    public String getSortName() {
        return mMenu.getSortName();
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull IConversation iConversation) {
        mMenu.onClick(context, iConversation);
    }
}
