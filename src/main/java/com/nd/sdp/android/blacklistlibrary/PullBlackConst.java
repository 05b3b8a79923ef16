/*
 * Holds shared blacklist constants: a component URI for opening the blacklist screen, event names
 * for checking, batch checking, adding and removing, and map keys under which results are stored.
 * It also holds three int codes for the relation between the current user and another user, and
 * three plain string keys.
 */
package com.nd.sdp.android.blacklistlibrary;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 黑名单常量类
 */
public class PullBlackConst {
    /** activity uri，用于外部调用 */
    public static final String CMP_BLACK_LIST_BLACKLIST_VC = "cmp://com.nd.sdp.blacklist/blacklistvc";
    /** 黑名单列表事件 */
    public static final String BLACKLIST_EVENT_CHECK_BLACK_LIST = "blacklist_event_check_black_list";
    /** 批量检查获取黑名单列表事件 */
    public static final String BLACKLIST_EVENT_CHECK_BLACK_LIST_BATCH = "blacklist_event_check_black_list_batch";
    /** 存储黑名单列表Map的Key */
    public static final String BLACKLIST_BLACK_LIST_MAP_KEY = "blacklist_black_list_map_key";

    /** 黑名单列表事件 */
    public static final String BLACKLIST_EVENT_CHECK_BLACK_LIST_ME = "blacklist_event_check_black_list_me";
    /** 批量检查获取黑名单列表事件 */
    public static final String BLACKLIST_EVENT_CHECK_BLACK_LIST_ME_BATCH = "blacklist_event_check_black_list_me_batch";
    /** 存储黑名单列表Map的Key */
    public static final String BLACKLIST_BLACK_LIST_ME_MAP_KEY = "blacklist_event_list_me_map_key";
    /** 添加到黑名单事件 */
    public static final String BLACKLIST_EVENT_ADD_BLACK_LIST = "blacklist_event_add_black_list";
    /** 移除黑名单事件 */
    public static final String BLACKLIST_EVENT_REMOVE_BLACK_LIST = "blacklist_event_remove_black_list";

    /** 已被该用户拉黑 */
    public static final int WAS_PULL_BLACK_BY_OTHER = 0;
    /** 已拉黑该用户 */
    public static final int PULL_BLACK_OTHER = 1;
    /** 既未被该用户拉黑，也未拉黑过该用户 */
    public static final int NO_ANY_PULL_BLACK_INTERACTION = 2;

    /**
     * Each of these three keys uses its own identifier as its string value, so the text seen at
     * runtime matches the constant's name.
     */
    public static final String BLACK_CHECK_UID = "BLACK_CHECK_UID";
    public static final String BLACK_CHECK_TOAST_RES = "BLACK_CHECK_TOAST_RES";
    public static final String BLACK_CHECK_ACTIVITY = "BLACK_CHECK_ACTIVITY";

    public PullBlackConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
