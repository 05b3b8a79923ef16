/*
 * Stands in for the IM module's title-menu manager (com.nd.module_im.viewInterface.menu.more),
 * absent from the sources: the "more" menu entries, in the order of the chat list page's
 * im_nav_menu_sort setting; entries whose screen is not in this app are left out.
 */
package com.nd.module_im.viewInterface.menu.more;

import android.app.Activity;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.viewInterface.navigation.NavType;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public final class MenuItemManager {
    private static final MenuItemManager INSTANCE = new MenuItemManager();

    public static MenuItemManager getInstance() {
        return INSTANCE;
    }

    private MenuItemManager() {
    }

    public List<MenuItemModel> getMenuItems(NavType navType) {
        List<MenuItemModel> items = new ArrayList<MenuItemModel>();
        for (String name : CompPage_ChatList.getRectTitleSort().split(",")) {
            MenuItemModel item = create(name.trim());
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    private MenuItemModel create(String name) {
        if ("readall".equals(name)) {
            return new MenuItemModel(R.id.im_chat_menu_read_all, R.string.im_chat_menu_read_all,
                    R.drawable.im_chat_menu_icon) {
                @Override
                public void onClick(Activity activity) {
                    RxUtils.startActionWithFixedThreadPool(new Action0() {
                        @Override
                        public void call() {
                            ConversationUtils.setAllConversationRead();
                        }
                    });
                }
            };
        }
        if ("friend".equals(name)) {
            return new PageMenuItem(R.id.im_chat_menu_friend, R.string.im_chat_menu_friend,
                    "cmp://com.nd.social.im/friend_list");
        }
        if ("group".equals(name)) {
            return new PageMenuItem(R.id.im_chat_menu_group, R.string.im_chat_menu_group,
                    "cmp://com.nd.social.im/group_list");
        }
        return null;
    }

    private static class PageMenuItem extends MenuItemModel {
        private final String mPageUrl;

        PageMenuItem(int id, int titleRes, String pageUrl) {
            super(id, titleRes, R.drawable.im_chat_menu_icon);
            mPageUrl = pageUrl;
        }

        @Override
        public void onClick(Activity activity) {
            AppFactory.instance().goPage(activity, mPageUrl);
        }
    }
}
