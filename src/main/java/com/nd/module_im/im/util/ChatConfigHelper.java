/*
 * Answers per-chat-type feature switches from component config strings. Each setting lists chat
 * type values separated by "||". A type listed in a "unables" setting has that feature turned off,
 * and a type listed in the unread-point setting shows unread counts as a point.
 */
package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.im.bean.ChatConfigType;

/**
 * 聊天配置帮助类
 */
public class ChatConfigHelper {

    private static final ChatConfigHelper ourInstance = new ChatConfigHelper();

    public static ChatConfigHelper getInstance() {
        return ourInstance;
    }

    private ChatConfigHelper() {
    }

    public boolean isTopEnable(ChatConfigType configType) {
        return !isConfigEquals(CompPage_Chat.getTopUnables(), configType.getStringValue());
    }
    public boolean isDisturbEnable(ChatConfigType configType) {
        return !isConfigEquals(CompPage_Chat.getDisturbUnables(), configType.getStringValue());
    }
    public boolean isUnreadInPoint(ChatConfigType configType) {
        return isConfigEquals(CompPage_Chat.getUnreadInPoints(), configType.getStringValue());
    }

    /**
     * Whole segments are compared exactly and case-sensitively. Example: "p2p||group" splits into
     * "p2p" and "group", so "group" matches but "grp" does not. An empty or null config matches
     * nothing.
     */
    private boolean isConfigEquals(String appConfig, String configValue) {
        if (!TextUtils.isEmpty(appConfig)) {
            String[] temps = appConfig.split("\\|\\|");
            for (String temp : temps) {
                if (temp.equals(configValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isVisibleAddFriendButton(){
        return CompPage_Chat.isVisibleAddFriendBtn();
    }
}
