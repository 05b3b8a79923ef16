/*
 * Static helpers for SharedPreferences entries kept per user and org: the last sync time and the
 * stored database name. Each key is made by formatting the user id and org id into a fixed
 * pattern. syncExpired compares the stored time with the common component's fixed time against a
 * one-day window. The preference store is fetched from the common component on every call.
 */
package com.nd.uc.account.internal.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.Logger;

import java.util.Locale;

public final class SyncUtil {
    private static final String TAG = SyncUtil.class.getSimpleName();

    /**
     * 同步数据的时间过期时间
     */
    private static final long EXPRIED_TIME = 24 * 60 * 60 * 1000;
    /**
     * Patterns take the user id, then the org id; user 7 and org 3 give
     * sp_data_sync_time_uid7_org3.
     */
    private static final String SP_DATA_SYNC_TIME = "sp_data_sync_time_uid%d_org%d";
    private static final String SP_DATA_SYNCED = "sp_data_synced_uid%d_org%d";
    private static final String SP_DATABASE_NAME = "sp_database_name_uid%d_org%d";


    private SyncUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 数据是否过期
     *
     * @param uid    用户 id
     * @param nodeId 组织 id
     * @return {@code true} 过期
     * {@code false} 未过期
     */
    public static boolean syncExpired(long uid, long nodeId) {
        long lastUpdateTime = getLastSyncTime(uid, nodeId);
        // A missing time reads as -1, and a zero time also fails this check, so both count as
        // expired.
        if (lastUpdateTime > 0) {
            long now = NdUcDagger.instance.getCommonCmp().getFixedTime();
            // Example: stored 1,000 and now 86,401,001 differ by 86,400,001, which exceeds one
            // day, so the data is expired; a gap of exactly one day is not.
            long time = now - lastUpdateTime;
            return (time > EXPRIED_TIME);
        }

        return true;
    }

    public static void setLastSyncTime(long userId, long orgId, long time) {
        String key = String.format(Locale.getDefault(), SP_DATA_SYNC_TIME, userId, orgId);
        getSharedPreferencesUtil().putLong(key, time);
    }

    public static long getLastSyncTime(long userId, long orgId) {
        String key = String.format(Locale.getDefault(), SP_DATA_SYNC_TIME, userId, orgId);
        // -1 stands for no stored time, which syncExpired treats as expired.
        return getSharedPreferencesUtil().getLong(key, -1);
    }

    public static void setDatabaseName(long userId, long orgId, String databaseName) {
        String key = String.format(Locale.getDefault(), SP_DATABASE_NAME, userId, orgId);
        getSharedPreferencesUtil().putString(key, databaseName);
    }

    public static String getDatabaseName(long userId, long orgId, String defaultDatabaseName) {
        String key = String.format(Locale.getDefault(), SP_DATABASE_NAME, userId, orgId);
        // defaultDatabaseName is returned when no name has been saved for this user and org.
        return getSharedPreferencesUtil().getString(key, defaultDatabaseName);
    }



    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }

        boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        Logger.d(TAG, "isConnected=[" + isConnected + "]");
        return isConnected;
    }

    /**
     * Looked up anew on every call, not cached.
     */
    private static SharedPreferencesUtil getSharedPreferencesUtil() {
        return NdUcDagger.instance.getCommonCmp().getSharedPreferencesUtil();
    }
}
