/*
 * Pairs names for the access-controlled features of the activity component. Each MSG_ string is a
 * message-point key, and each unprefixed string is a permission id built by appending a suffix to
 * COMPONENT_ID. Sign-in and sign-out share the single SIGN_ACCESS id. The cancel-apply entry has a
 * message key but no matching id.
 */
package com.nd.sdf.activityui.constant;

import com.nd.sdp.imapp.fix.Hack;

public class ActRBACConstant {
    /**ActivityApp组件的id*/
    public static final String COMPONENT_ID = "com.nd.social.activity";

    //消息点
    /**--发布活动的点*/
    public static final String MSG_PUBLISH_ACT = "act_rbac_create_new_act";
    /**
     * Concatenating compile-time constants yields a compile-time constant:
     * "com.nd.social.activity.createNewAct".
     */
    public static final String PUBLISH_ACT = COMPONENT_ID + ".createNewAct";

    /**--搜索活动的点*/
    public static final String MSG_SEARCH_ACT = "act_rbac_search_act";
    public static final String SEARCH_ACT = COMPONENT_ID + ".searchAct";

    /**--查看我的活动列表的点*/
    public static final String MSG_CHECK_LIST = "act_rbac_check_act_list";
    /**
     * An id suffix need not echo its message key: this one ends in ".checkActAccess", while the
     * key says check_act_list.
     */
    public static final String CHECK_ACT_LIST = COMPONENT_ID + ".checkActAccess";

    /**--申请参加活动*/
    public static final String MSG_APPLY_ACCESS = "act_rbac_apply_access";
    public static final String APPLY_ACCESS = COMPONENT_ID + ".applyAccess";

    /**--申请取消参加活动*/
    public static final String MSG_APPLY_CANCEL_ACCESS = "act_rbac_apply_cancel_access";

    /**--活动签到*/
    public static final String MSG_SIGN_IN_ACCESS = "act_rbac_sign_in_access";

    /**--活动签离*/
    public static final String MSG_SIGN_OUT_ACCESS = "act_rbac_sign_out_access";
    //签到和签离使用同一权限
    public static final String SIGN_ACCESS = COMPONENT_ID + ".signAccess";

    /**--筛选**/
    public static final String MSG_AREA_FILTER = "act_rbac_area_filter";
    /**
     * Resolves to "com.nd.social.activity.areaFilter"; changing COMPONENT_ID changes every id in
     * this class at once.
     */
    public static final String AREA_FILTER = COMPONENT_ID + ".areaFilter";

    /**--删除权限**/
    public static final String MSG_ACT_DELETE = "act_rbac_act_delete";
    public static final String ACT_DELETE = COMPONENT_ID + ".actDelete";

    /**--发布图片权限**/
    public static final String MSG_CHECK_ACT_PHOTO = "";
    public static final String CHECK_ACT_PHOTO = COMPONENT_ID + ".checkActPhoto";

    /**--发布可报名人数权限**/
    public static final String MSG_APPLY_LIMIT = "act_rbac_apply_limit";
    /**
     * Resolves to "com.nd.social.activity.Limit". The suffix is capitalized unlike the others, so
     * any string comparison must use this exact value.
     */
    public static final String APPLY_LIMIT = COMPONENT_ID + ".Limit";

    /**--被采用评论权限**/
    public static final String MSG_GET_REPLY_LIST = "";
    public static final String GET_REPLY_LIST = COMPONENT_ID + ".getReplyList";

    /**--定位**/
    public static final String MSG_GET_LOCATION = "";
    public static final String GET_LOCATION = COMPONENT_ID + ".getLocation";

    /**--获取活动列表**/
    public static final String MSG_GET_ACT_LIST = "act_rbac_get_act_list";
    /**
     * Resolves to "com.nd.social.activity.getActList".
     */
    public static final String GET_ACT_LIST = COMPONENT_ID + ".getActList";

    public ActRBACConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
