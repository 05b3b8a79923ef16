/*
 * Shared keys and request codes for the activity apply screens. It holds extra-parameter keys,
 * request codes for the pickers those screens open, intent extra names for handing picked items
 * back, and the address of the organization picker.
 */
package com.nd.sdp.entiprise.activity.sdk.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 活动主要相关常量
 */
public class ActMainConst {
    public static final String ACT_USER_INFO_ACTIVITY_IMAGES_PREVIEW_KEY = "A29";
    public static final String ACT_USER_INFO_ACTIVITY_IMAGES_KEY = "A30";

    /**
     * 自定义组件（只用于拼扩展参数的key）
     */
    public static final String ACT_USER_INFO_GROUP_VIEW_COMPONENT_KEY = "A13";

    public static final String ACT_USER_INFO_EXTRAPARAMS_SUID = "suid";
    public static final String ACT_USER_INFO_EXTRAPARAMS_V_ORG_ID = "v_org_id";


    /*
    *申请活动界面跳转其它界面的请求码
    */
    public static final int APPLY_ACT_TYPE_REQUEST_CODE = 1;

    /**
     * Together with APPLY_ACT_TYPE_REQUEST_CODE these codes run from 1 to 5 with no repeats, so
     * each returned result can be matched to the picker that produced it.
     */
    public static final int APPLY_LOCATION_LIMIT_REQUEST_CODE = 2;

    public static final int APPLY_ORG_LIMIT_REQUEST_CODE = 3;

    public static final int APPLY_ACT_MODE_REQUEST_CODE = 4;

    public static final int APPLY_ACT_TAG_REQUEST_CODE = 5;

    /**
     * 界面间传递选中项的参数
     */
    public static final String INTENT_PARAM_SELECTED_TYPE = "selected_type";
    public static final String INTENT_PARAM_SELECTED_TAG = "selected_tag";
    public static final String INTENT_PARAM_SELECTED_MODE = "selected_mode";

    public static final String INTENT_PARAM_ORG_LIMIT = "nodeIds";

    /**
     * Ends in "?", so query parameters are appended with no further separator.
     */
    public static final String APPLY_ORG_LIMIT_URI = "cmp://com.nd.social.im/orgnode_choose_multi?";

    public ActMainConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
