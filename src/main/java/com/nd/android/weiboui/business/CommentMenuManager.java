/*
 * Turns the component's weiboCommentMenuItemGroup setting into three static switches (reply,
 * praise, top/tread), which the UI reads through the static getters. getAllCountObjectType derives
 * the counter types to request from these switches. Until initWeiboCommentMenuItems runs, all
 * switches are false and getAllCountObjectType lists only comment. The sort switch is stored apart
 * and only read back.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博评论的操作项管理：评论项上提供回复、点赞或顶踩，由组件配置 "weiboCommentMenuItemGroup" 给出
 */
public enum CommentMenuManager {
    INSTANCE;

    private static boolean isCommentMenuConfig = false;
    private static boolean isPraiseMenuConfig = false;
    private static boolean isUpStepMenuConfig = false;
    private static boolean sCommentSortEnable = false;

    /**
     * 读取评论操作项；未配置任何项时提供回复和点赞
     *
     * @param propertyBase 组件配置
     */
    public void initWeiboCommentMenuItems(IConfigBean propertyBase) {
        // Cleared first so a later call with a new config keeps nothing from the previous one.
        isCommentMenuConfig = false;
        isPraiseMenuConfig = false;
        isUpStepMenuConfig = false;
        boolean anyItem = false;
        if (propertyBase != null) {
            String key = "weiboCommentMenuItemGroup";
            String value = "weiboCommentMenuItem";
            int count = propertyBase.getGroupItemCount(key);
            for (int i = 0; i < count; i++) {
                String menuItem = propertyBase.getProperty(key, i, value);
                if (TextUtils.isEmpty(menuItem)) {
                    continue;
                }
                anyItem = true;
                // praise and top_tread exclude each other, as on the bottom menu: the first wins
                if (menuItem.contains("comment") || menuItem.contains("reply")) {
                    isCommentMenuConfig = true;
                } else if (menuItem.contains("praise")) {
                    // Example: items top_tread then praise give up-step on and praise off, while
                    // praise then top_tread give the reverse. Matching is by substring, so an item
                    // containing both comment and praise counts only as reply.
                    if (!isUpStepMenuConfig) {
                        isPraiseMenuConfig = true;
                    }
                } else if (menuItem.contains("top_tread")) {
                    if (!isPraiseMenuConfig) {
                        isUpStepMenuConfig = true;
                    }
                }
            }
        }
        // The defaults apply only when no non-empty item was read. A config whose items match none
        // of the words leaves all three switches off.
        if (!anyItem) {
            isCommentMenuConfig = true;
            isPraiseMenuConfig = true;
        }
    }

    public static boolean isCommentMenuConfig() {
        return isCommentMenuConfig;
    }

    public static boolean isPraiseMenuConfig() {
        return isPraiseMenuConfig;
    }

    public static boolean isUpStepMenuConfig() {
        return isUpStepMenuConfig;
    }

    public void setWeiboCommentSortEnable(boolean enable) {
        sCommentSortEnable = enable;
    }

    public static boolean isWeiboCommentSortEnable() {
        return sCommentSortEnable;
    }

    /**
     * 评论需要统计的类型：评论总是统计，点赞、顶踩按配置
     */
    public List<String> getAllCountObjectType() {
        List<String> list = new ArrayList<>();
        list.add("comment");
        if (isPraiseMenuConfig) {
            list.add("praise");
        }
        if (isUpStepMenuConfig) {
            list.add("tread");
        }
        return list;
    }
}
