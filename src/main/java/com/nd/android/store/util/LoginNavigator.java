/*
 * Opens the login page by its component page address and checks whether a component is installed,
 * both through AppFactory.
 */
package com.nd.android.store.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 登录页与其他组件的跳转
 */
public class LoginNavigator {

    private static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";

    private LoginNavigator() {
    }

    /**
     * 打开登录页（游客购买前需要登录）
     */
    public static void start(Context context) {
        AppFactory.instance().goPage(context, LOGIN_PAGE);
    }

    /**
     * 应用中是否有这个组件（如联系客服、赠送给联系人要用的 IM 组件）
     */
    public static boolean isComponentExist(String componentId) {
        // Returns true only when AppFactory returns a non-null component for the id.
        return AppFactory.instance().getComponent(componentId) != null;
    }
}
