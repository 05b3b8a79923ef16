/*
 * Intent action names for the comment component's broadcasts, each formed by appending a suffix to
 * the package name, so the local-comment refresh action is the package name followed by
 * ".refresh-local-comment".
 */
package com.nd.sdp.android.commentui.constant;

import com.nd.sdp.imapp.fix.Hack;

public class IntentActionConst {
    public static final String PACKAGE_NAME = "com.nd.sdp.android.commentui";
    /** 刷新本地发布评论*/
    public static final String BROADCAST_REFRESH_LOCAL_COMMENT = PACKAGE_NAME + ".refresh-local-comment";
    /** 微博未读消息*/
    public static final String BROADCAST_WB_UNREAD_MSG = PACKAGE_NAME + ".wb_unread_msg";

    public IntentActionConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
