package com.nd.module_im.common.utils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Whether the IM screens show the user-info views (the org part's user information group views)
 * next to a contact's name, read once from the IM component's configuration (im_show_user_info).
 */
public final class UserInfoConfig {
    private static volatile boolean sShowUserInfo = true;

    private UserInfoConfig() {
    }

    public static void initUserInfoConfig() {
        IConfigBean bean = IMComConfig.getComponentConfigBean();
        sShowUserInfo = bean == null || bean.getPropertyBool("im_show_user_info", true);
    }

    public static boolean isShowUserInfo() {
        return sShowUserInfo;
    }
}
