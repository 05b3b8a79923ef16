package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.im.friend.ui.activity.FriendActivity;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 好友列表 页面 (cmp://com.nd.social.im/friend_list): the friend module's list, with its row of received friend
 * requests; and its settings.
 */
public class CompPage_FriendList extends CompPage_Base {
    public static final String PAGE_FRIEND_LIST_ID = "cmp://com.nd.social.im/friend_list";
    private static final String PAGE_FRIEND_LIST = "friend_list";

    @Override
    public String getPageName() {
        return PAGE_FRIEND_LIST;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        FriendActivity.start(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(FriendActivity.class.getName());
    }

    /** Whether friends are turned off in this app. */
    public static boolean isCloseFriend() {
        return IMComConfig.getBoolProperty(PAGE_FRIEND_LIST_ID, "im_close_friend", false);
    }

    /** The page that adds a friend, null for the IM module's own one. */
    public static PageUri getAddFriendPage() {
        IConfigBean bean = IMComConfig.getPageConfigBean(PAGE_FRIEND_LIST_ID);
        return bean == null ? null : bean.getPropertyPageUri("im_add_friend_page", null);
    }
}
