/*
 * Shared constants for passing data between screens of the activity module: integer event codes,
 * intent extra key strings, and request codes grouped in the nested RequestCode class.
 */
package com.nd.sdf.activityui.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 活动模块中交互使用的key值
 */
public class ActExtraKey {

    /**
     * 活动取消页面刷新标志位
     */
    public static final int SHOW_DETAIL_EXIT_BTN = 2002;
    /**
     * The codes run from 2002 to 2008 without repeats, so a receiver that compares them by value
     * can tell each case apart.
     */
    public static final int GONE_DETAIL_EXIT_BTN = 2003;
    public static final int FINISH_DETAIL_ACT = 2004;
    public static final int ACT_QUIT_ACTIVITY = 2005;
    public static final int ACT_CANCEL_ACTIVITY = 2006;
    public static final int ACT_MAIN_LOCATION_FAIL = 2007;
    public static final int ACT_MAIN_LOCATION_SUCCESS = 2008;

    /**
     * 完善个人信息时传递的信息
     */
    public static final String ACT_APPLYFORM_FLAG_INT = "ACT_APPLYFORM_FLAG_INT";

    /**
     * 活动大图页面提交的key值
     */
    public static final String ACT_IMAGEMODLE_OBJLIST = "ACT_IMAGEMODLE_OBJLIST";

    /**
     * 活动详情页面是否需要更新
     */
    public static final String ACTIVITY_DETAIL_ALL_NEED_REFRESH_FLAG = "ACTIVITY_DETAIL_ALL_NEED_REFRESH_FLAG";
    /**
     * Each extra key's value equals its own name, so the keys stay unique as long as the names do.
     */
    public static final String ACTIVITY_DETAIL_APPLY_ERROR_MSG = "ACTIVITY_DETAIL_APPLY_ERROR_MSG";
    public static final String ACTIVITY_DETAIL_COMMENT_NEED_REFRESH_FLAG = "ACTIVITY_DETAIL_COMMENT_NEED_REFRESH_FLAG";

    public ActExtraKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Request codes 997, 998 and 999 are distinct, so a result handler can tell the three requests
     * apart; a new code must avoid these values.
     */
    public static final class RequestCode{
        /**activity_comments*/
        public static final int REQ_CODE_CALL_COMMENT_LIST = 999;
        /**act_write_comment*/
        public static final int REQ_CODE_CALL_WRITE_COMMENT = 997;
        /**activity_branch*/
        public static final int REQ_CODE_CALL_APPLY_FORM = 998;

        public RequestCode() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


}
