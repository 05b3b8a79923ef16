/*
 * Static helpers for the incremental sync. They build an InstSyncParam from the current user,
 * connect its database, and keep per-user, per-organization flags and sync times in a private
 * SharedPreferences file named after the package plus "-instsync". initParam runs before
 * connectDatabase, which takes its result. The expiry checks compare the component's fixed time
 * with the last sync time.
 */
package com.nd.social3.org.internal.orgsync.instsync;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.database.IncreaseDatabaseFactory;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.utils.ExceptionUtil;

import java.sql.SQLException;
import java.util.Locale;

/**
 * 一些帮助方法，细节实现隐藏于这里
 */
public class InstSyncHelper {
    private static final String SP_DATA_SYNCED           = "sp_data_synced_uid%d_org%d";
    private static final String SP_DATA_SYNC_TIME        = "sp_data_sync_time_uid%d_org%d";

    public InstSyncHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化参数
     *
     * @throws OrgException
     */
    static InstSyncParam initParam(Context context) throws OrgException {
        long uid = getCurrentUid();
        long orgId = getOrgId(uid);

        // getOrgId returns 0 when the user info is missing or the lookup throws, so either case
        // ends here as an OrgException.
        if (orgId == 0 || uid == 0) {
            throw ExceptionUtil.throwIllArgExc("orgId or uid is 0 !!!");
        }

        InstSyncParam param = new InstSyncParam(context, uid, orgId);

        return param;
    }

    /**
     * 初始化本地的数据库
     *
     * @throws OrgException
     */
    static void connectDatabase(Context context, InstSyncParam param) throws OrgException {
        try {
            // A SQLException from connecting is rethrown as an OrgException, the type prepare()
            // catches.
            IncreaseDatabaseFactory.instance().connect(context, param.databaseConfig);
        } catch (SQLException e) {
            throw ExceptionUtil.throwSQLExc(e);
        }
    }

    /**
     * 获取部门id
     */
    private static long getOrgId(long currentUid) {
        // 0 is the fallback for every failure, and initParam rejects it.
        long orgId = 0;

        try {
            UserInfo userInfo = Org.getIOrgManager().getUserInfo(currentUid);

            if(null != userInfo){
                orgId = userInfo.getOrgId();
            }

        } catch (OrgException | DaoException e) {
            e.printStackTrace();
        }

        return orgId;
    }

    /**
     * 获取当前用户登录id
     */
    private static long getCurrentUid() {
        return OrgDagger.instance.getOrgCmp().getCurrentUid();
    }

    /**
     * 判断成员是否已经同步过
     */
    static boolean isSynced(Context context, long uid, long orgId) {
        SharedPreferences orgSp = context.getSharedPreferences(context.getPackageName() + "-instsync", Context.MODE_PRIVATE);

        // Keys are formatted with Locale.US so the digits stay ASCII; for example, uid 5 and org 7
        // give sp_data_synced_uid5_org7. A missing key reads as false.
        String key = String.format(Locale.US, SP_DATA_SYNCED, uid, orgId);

        return orgSp.getBoolean(key, false);
    }

    /**
     * 设置成员已经同步过
     */
    static void setSynced(Context context, long uid, long orgId, boolean synced) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName() + "-instsync", Context.MODE_PRIVATE).edit();

        String key = String.format(Locale.US, SP_DATA_SYNCED, uid, orgId);

        editor.putBoolean(key, synced);

        // apply() writes to disk asynchronously, while the in-memory preferences update at once.
        editor.apply();
    }

    /**
     * 判断数据库是否过期
     */
    public static boolean databaseExpired(Context context, long uid, long nodeId) {
        //获取上一次同步时间
        long updateTime = getLastSyncTime(context, uid, nodeId);

        // The comparison is strict: exactly 2592000000 ms after the last sync is not yet expired,
        // while one millisecond more is.
        if (updateTime == 0) {
            //全新同步
            return true;
        } else {
            //获取时间更新标准
            long time = OrgDagger.instance.getOrgCmp().getFixedTime();

            //30天过期时间
            return (time - updateTime) > 2592000000L;
        }
    }

    /**
     * 判断是否同步过期
     */
    public static boolean syncExpired(Context context, long uid, long nodeId) {
        if (nodeId == 0) {
            //组织机构id等于0则判定为数据异常
            return true;
        }

        //获取上一次同步时间
        long updateTime = getLastSyncTime(context, uid, nodeId);

        // The window here is one day, also compared strictly, so exactly 86400000 ms after the
        // last sync still counts as fresh.
        if (updateTime == 0) {
            //全新同步
            return true;
        } else {
            //获取时间更新标准
            long time = OrgDagger.instance.getOrgCmp().getFixedTime();

            //比较同步时间
            return (time - updateTime) > 86400000;//24 * 60 * 60 * 1000
        }
    }

    /**
     * 获取上次同步成功时间，当前固定返回60天前的时间
     */
    static long getLastSyncTime(Context context, long uid, long nodeId) {
        SharedPreferences orgSp = context.getSharedPreferences(context.getPackageName() + "-instsync", Context.MODE_PRIVATE);

        String key = String.format(Locale.US, SP_DATA_SYNC_TIME, uid, nodeId);

        // The key is built, but the result is always the current time minus 5184000000 ms (60
        // days), whatever is stored under it.
        return System.currentTimeMillis() - 5184000000L;
    }

    /**
     * 保存上次同步成功时间
     */
    static void saveLastSyncTime(Context context, long uid, long nodeId, long syncTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName() + "-instsync", Context.MODE_PRIVATE).edit();

        // Stored under the same key format that getLastSyncTime builds, for example
        // sp_data_sync_time_uid5_org7.
        String key = String.format(Locale.US, SP_DATA_SYNC_TIME, uid, nodeId);

        editor.putLong(key, syncTime);

        editor.apply();
    }
}
