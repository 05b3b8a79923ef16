/*
 * Builds HTTP sync parameters from the current user and the org id found in that user's info. It
 * also reads and writes a per-user, per-node synced flag in a private preferences file named after
 * the package with a -httpsync suffix.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.di.OrgDagger;

/**
 * 同步工具类
 */
public class HttpSyncUtil {

    private static final String SP_NODE_ROOT_UPDATE = "sp_node_root_update";
    /**
     * Formatted with the uid and node id: uid 5 and node 7 give sp_data_sync_time_uid5_node7. The
     * key holds a boolean.
     */
    private static final String SP_DATA_SYNC_TIME = "sp_data_sync_time_uid%d_node%d";



    /**
     * 初始化HttpSync参数。
     */
    static HttpSyncParam initParam(Context context) {
        long uid = getCurrentUid();
        long orgId = getOrgId(uid);
        // A zero uid or a zero org id, including one left by a failed or empty lookup, yields
        // null, which prepare treats as not ready.
        return ((orgId == 0) || (uid == 0)) ? null : new HttpSyncParam(context, uid, orgId);
    }

    private static long getOrgId(long uid) {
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


    static boolean isSynced(Context context, long uid, long nodeId) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "-httpsync", Context.MODE_PRIVATE);
        String spKey = String.format(SP_DATA_SYNC_TIME, uid, nodeId);
        // Defaults to false for a user and node that were never marked.
        return sp.getBoolean(spKey, false);
    }



    static void setSynced(Context context, long uid, long nodeId, boolean isSynced) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "-httpsync", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String spKey = String.format(SP_DATA_SYNC_TIME, uid, nodeId);
        editor.putBoolean(spKey, isSynced);
        editor.apply();
    }
}
