/*
 * Shows a blurred popup menu of long-click actions for one chat message, wrapping each
 * IChatListLongClickMenu in a PopMenuItem whose Runnable calls that item's onClick with the same
 * context and message. showLongClickMenus stores the message and a newly created BlurPopMenu in
 * fields. getCurrRelationMsg, isDialogShowing and dismissDialog read those fields, so they reflect
 * only the most recent call that got past the empty-list checks. A null or empty action list, or
 * one left empty after filtering, shows nothing and returns null.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Dialog;
import android.content.Context;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_popmenu.BlurPopMenu;
import com.nd.module_popmenu.model.PopMenuItem;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class PopMenuMsgLongClickAdapter {

    private BlurPopMenu mBlurPopMenu;
    private ISDPMessage mMessage;

    public PopMenuMsgLongClickAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The caller's list may be changed in place, because removeMenuItemMore removes from it
     * directly. For example, a list holding only a MenuItemMore with a null multiCallback becomes
     * empty and the method returns null. x and y are handed unchanged to showWithBlur as the menu
     * position.
     */
    public Dialog showLongClickMenus(final Context context, final ISDPMessage message, List<IChatListLongClickMenu>
            menus, final MultiCheckCallback multiCallback, int x, int y) {
        if (menus == null || menus.size() == 0) {
            return null;
        }

        ActivityUtil.hideSoftInput(context);

        // 若不添加多选回调，则删除"多"选项
        if (multiCallback == null) {
            removeMenuItemMore(menus);
        }
        // Checked again because removing the MenuItemMore entry can leave the list empty.
        if (menus.size() == 0) {
            return null;
        }

        // Fields are assigned only after both empty checks, so an early return keeps the previous
        // message and menu.
        this.mMessage = message;
        // A fresh BlurPopMenu is built on every call; an earlier one is not dismissed here.
        mBlurPopMenu = new BlurPopMenu(context);

        List<PopMenuItem> popMenuItems = new ArrayList<>();
        for (final IChatListLongClickMenu chatListLongClickMenu : menus) {
            popMenuItems.add(new PopMenuItem(chatListLongClickMenu.getLabel(context),
                    chatListLongClickMenu.getIConResId(),
                    new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            // The callback is attached at click time, so the MenuItemMore uses the
                            // multiCallback passed to this particular show call.
                            if (chatListLongClickMenu instanceof MenuItemMore) {
                                ((MenuItemMore) chatListLongClickMenu).setMultiCallback(multiCallback);
                            }
                            chatListLongClickMenu.onClick(context, message);
                        }
                    }));
        }
        mBlurPopMenu.bindMenuItems(popMenuItems);
        // showWithBlur needs an activity, which StyleUtils resolves from the given context.
        mBlurPopMenu.showWithBlur(StyleUtils.contextThemeWrapperToActivity(context), x, y);

        return mBlurPopMenu;
    }

    public ISDPMessage getCurrRelationMsg() {
        return mMessage;
    }

    /**
     * Returns false before any menu has been shown, since the field is still null.
     */
    public boolean isDialogShowing() {
        return mBlurPopMenu == null ? false : mBlurPopMenu.isShowing();
    }

    /**
     * Removes only the first MenuItemMore found, then returns. Any later MenuItemMore entries stay
     * in the list.
     */
    private static void removeMenuItemMore(List<IChatListLongClickMenu> menus) {
        for (Iterator<IChatListLongClickMenu> it = menus.iterator(); it.hasNext() ;) {
            IChatListLongClickMenu menu = it.next();
            if (menu instanceof MenuItemMore) {
                it.remove();
                return;
            }
        }
    }

    public void dismissDialog() {
        if(mBlurPopMenu != null) {
            mBlurPopMenu.dismiss();
        }
    }
}
