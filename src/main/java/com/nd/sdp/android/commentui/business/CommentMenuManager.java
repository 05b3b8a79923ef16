/*
 * Reads the comment action list from a config bean and records whether reply and praise menus are
 * enabled. The results are kept in static flags that the static getters and getAllCountObjectType
 * read. The flags therefore depend on initCommentMenuItems having run first; until then both stay
 * false.
 */
package com.nd.sdp.android.commentui.business;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 评论的右键菜单管理类
 *
 */
public enum  CommentMenuManager {
    INSTANCE;

    /**
     * true表示需要提供点赞右键菜单
     */
    private static boolean isPraiseMenuConfig = false;

    /**
     * 是否提供评论右键菜单
     */
    private static boolean isCommentMenuConfig = false;

    CommentMenuManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化菜单列表
     * @param bean 配置文件对应的配置bean
     */
    public void initCommentMenuItems(final IConfigBean bean) {
        // The flags are only ever set to true, never cleared. A null bean, or a second call with
        // fewer actions, keeps whatever earlier calls set.
        if (null != bean) {
            // 读表
            String groupName = "social_comment_action_list";
            String recordName = "social_comment_action_item";

            // 读表
            int groupItemCount = bean.getGroupItemCount(groupName);
            for (int i = 0; i < groupItemCount; i++) {
                String propertyAction = bean.getProperty(groupName, i, recordName);
                if (!TextUtils.isEmpty(propertyAction)) {
                    // Both checks use a substring match, and "reply" is tested first. An action
                    // string containing both words, such as "reply_praise", enables only the
                    // comment menu.
                    if (propertyAction.contains("reply")) {
                        isCommentMenuConfig = true;
                    } else if (propertyAction.contains("praise")) {
                        isPraiseMenuConfig = true;
                    }
                }
            }
        }
    }

    public static boolean isPraiseMenuConfig() {
        return isPraiseMenuConfig;
    }

    public static boolean isCommentMenuConfig() {
        return isCommentMenuConfig;
    }

    /**
     * 获取所有需要统计的类型
     * @return 表示所有需要统计的类型，目前包括评论、点赞
     */
    public List<String> getAllCountObjectType() {
        // "comment" is always counted and is always first. "praise" follows only when the praise
        // menu was configured, giving either ["comment"] or ["comment", "praise"].
        List<String> list = new ArrayList<>();
        list.add("comment");

        // 点赞
        if (isPraiseMenuConfig()) {
            list.add("praise");
        }
        return list;
    }
}
