/*
 * Builds FileSync parameters from the current user and the org id taken from that user's info; a
 * failed or empty lookup leaves the org id at 0.
 */
package com.nd.social3.org.internal.orgsync.filesync;

import android.content.Context;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.di.OrgDagger;

/**
 * 同步工具类
 */
class FileSyncUtil {

    /**
     * 初始化FileSync参数。
     */
    static FileSyncParam initParam(Context context) {
        long orgId = getOrgId();
        long uid = getCurrentUid();
        // If either id is 0, this returns null, which prepare reports as not ready.
        return ((orgId == 0) || (uid == 0)) ? null : new FileSyncParam(context, uid, orgId);
    }

    private static long getOrgId() {
        // Reads the current uid again instead of receiving it from initParam.
        long uid = getCurrentUid();
        long orgId = 0;
        try {
            UserInfo userInfo = Org.getIOrgManager().getUserInfo(uid);
            orgId = userInfo == null ? orgId : userInfo.getOrgId();
        } catch (OrgException | DaoException e) {
            e.printStackTrace();
        }
        return orgId;
    }

    private static long getCurrentUid() {
        return OrgDagger.instance.getOrgCmp().getCurrentUid();
    }
}
