/*
 * Tells whether a user id is the signed-in user's; a null or empty id also counts.
 */
package com.nd.ele.android.exp.wq.utils;

import android.text.TextUtils;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

public class MyselfUtil {

    public static boolean isMe(String uid) {
        return TextUtils.isEmpty(uid) || uid.equals(UCManagerUtil.getUserId());
    }
}
