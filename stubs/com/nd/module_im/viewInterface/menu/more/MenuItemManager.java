/*
 * Stands in for the IM module's title-menu manager (com.nd.module_im.viewInterface.menu.more),
 * absent from the sources: the "more" menu entries, in the order of the chat list page's
 * im_nav_menu_sort setting (the chat list's 全部已读 too, when its setting shows it); entries whose
 * screen is not in this app are left out.
 */
package com.nd.module_im.viewInterface.menu.more;

import android.app.Activity;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.viewInterface.navigation.NavType;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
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
        String sort = CompPage_ChatList.getRectTitleSort();
        if (navType == NavType.RECENTLIST && CompPage_ChatList.getRecentAllReadVisable() && !sort.contains("readall")) {
            sort += ",readall";
        }
        for (String name : sort.split(",")) {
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
        if ("aide".equals(name) && CompPage_ChatList.isFileAideVisible()) {
            return new PageMenuItem(R.id.im_chat_menu_aide, R.string.im_chat_file_assistant,
                    "cmp://com.nd.social.im/chat?type=3&uid=" + MessageEntity.FILE_ASSISTANT_URI);
        }
        if ("qrcode".equals(name)) {
            return new MenuItemModel(R.id.im_chat_menu_scan, R.string.im_chat_menu_scan, R.drawable.im_chat_menu_icon) {
                @Override
                public void onClick(Activity activity) {
                    // the QR component's scan page; its result goes to the IM's qrcode_processcontent handling
                    AppFactory.instance().triggerEvent(activity, "qrcode_scan", new MapScriptable());
                }
            };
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
