/*
 * Static helpers for org data sync. They keep per-user, per-node records of the last sync time,
 * database name and synced flag in the app's private SharedPreferences. Expiry checks compare the
 * stored time with the component's fixed clock. Network and battery checks decide whether syncing
 * may run. Fallback start times for incremental node and user syncs are read from the database.
 * The expiry and update-time helpers depend on values written by saveLastSyncTime, so a sync must
 * save its time for later checks to see it.
 */
package com.nd.social3.org.internal.orgsync;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;

import java.sql.SQLException;

/**
 * 同步工具类
 */
public final class SyncUtil {
    private static final String   TAG = "Org";

    /**
     * Key templates take the uid and then the node id. For example, uid 12 and node 3 give
     * sp_database_name_uid12_node3, so each user and node pair has its own entries.
     */
    private static final String   SP_DATABASE_NAME = "sp_database_name_uid%d_node%d";

    private static final String   SP_DATA_SYNCED = "sp_data_synced_uid%d_node%d";

    private static final String   SP_DATA_SYNC_TIME = "sp_data_sync_time_uid%d_node%d";

    /**
     * Codes returned by getNetWorkStates; they are this class's own values, not
     * ConnectivityManager types.
     */
    public static final int       TYPE_MOBILE = 0;
    public static final int       TYPE_WIFI = 1;
    public static final int       TYPE_NONE = -1;

    /**
     * Task执行的最大时间间隔
     */
    public static boolean syncExpired(Context context, long currentUid, long nodeId) {
        // Node id 0 counts as expired before any stored time is read.
        if (nodeId == 0) {
            return true;
        }
        long updateTime = SyncUtil.getLastSyncTime(context, currentUid, nodeId);
        // No stored time (the default 0) also counts as expired.
        if (updateTime == 0) {
            return true;
        }
        long fixedTime = OrgDagger.instance.getOrgCmp().getFixedTime();
        // Example: last sync at 1,000,000 and fixed time 90,000,000 differ by 89,000,000, which is
        // above 86,400,000, so the sync is expired. A difference of exactly 86,400,000 is not.
        long time = fixedTime - updateTime;
        //小于24小时不同步
        return time > 86400000;
    }

    /**
     * 判断上次同步距今是否过长，数据库是否已过期
     */
    public static boolean databaseExpired(Context context, long currentUid, long nodeId) {
        long updateTime = SyncUtil.getLastSyncTime(context, currentUid, nodeId);
        if (updateTime == 0) {
            return true;
        }
        long fixedTime = OrgDagger.instance.getOrgCmp().getFixedTime();
        // Same rule as syncExpired but with a 2,592,000,000 threshold and no shortcut for node id
        // 0.
        long time = fixedTime - updateTime;
        //大于30天视为过期
        return time > 2592000000L;
    }

    public SyncUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取上次更新时间
     */
    public static long getLastSyncTime(Context context, long uid, long nodeId) {
        // Every record in this class lives in one SharedPreferences file named after the app
        // package, opened in private mode.
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        String key = String.format(SP_DATA_SYNC_TIME, uid, nodeId);
        // Returns 0 when nothing was saved, which the other helpers treat as never synced.
        return prefs.getLong(key, 0L);
    }

    /**
     * 保存上次更新时间
     */
    public static void saveLastSyncTime(Context context, long uid, long nodeId, long time) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        String key = String.format(SP_DATA_SYNC_TIME, uid, nodeId);
        edit.putLong(key, time);
        // apply writes to disk asynchronously, but the new value is visible to the next read from
        // the same preferences at once.
        edit.apply();
    }

    public static void setDatabaseName(Context context, long uid, long nodeId, String databaseName) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        String key = String.format(SP_DATABASE_NAME, uid, nodeId);
        edit.putString(key, databaseName);
        edit.apply();
    }

    public static String getDatabaseName(Context context, long uid, long nodeId) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        String key = String.format(SP_DATABASE_NAME, uid, nodeId);
        // Returns an empty string when no name was stored.
        return prefs.getString(key, "");
    }

    public static void setSynced(Context context, long uid, long nodeId, boolean synced) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        String key = String.format(SP_DATA_SYNCED, uid, nodeId);
        edit.putBoolean(key, synced);
        edit.apply();
    }

    public static boolean isSynced(Context context, long uid, long nodeId) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        String key = String.format(SP_DATA_SYNCED, uid, nodeId);
        // Returns false when no flag was stored.
        return prefs.getBoolean(key, false);
    }

    public static boolean isWifi(Context context) {
        return getNetWorkStates(context) == TYPE_WIFI;
    }

    /**
     * 获取网络状态
     */
    public static final int getNetWorkStates(Context ctx) {
        int netType = TYPE_NONE;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null or disconnected network stays TYPE_NONE. So does any connected type other than
        // mobile or Wi-Fi.
        if (networkInfo != null && networkInfo.isConnected()) {
            int nType = networkInfo.getType();
            switch (nType) {
                case ConnectivityManager.TYPE_MOBILE:
                    netType = TYPE_MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    netType = TYPE_WIFI;
                    break;
                default:
                    break;
            }
        }
        return netType;
    }

    /**
     * 网络可用且(充电或者电量>0.5)
     */
    public static boolean isSyncConditionAvailable() {
        OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
        Context appCtx = orgCmp.appContext();
        ILog iLog = orgCmp.getILog();
        // Passes when the battery is charging or full, or above a 0.5 fraction, and a network is
        // connected or connecting. For example, 40% on battery fails even with Wi-Fi.
        return (isBatteryCharging(appCtx, iLog) || getBatteryPct(appCtx, iLog) > 0.5f)
                && isNetworkConnected(appCtx, iLog);
    }

    private static boolean isNetworkConnected(Context appCtx, ILog iLog) {
        ConnectivityManager cm = (ConnectivityManager) appCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike getNetWorkStates, this also accepts a network that is still connecting and
        // tolerates a null ConnectivityManager.
        NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        iLog.d(TAG, "isConnected=[" + isConnected + "]");
        return isConnected;
    }

    /**
     * 获取电池电量，全满=1.0f
     */
    private static float getBatteryPct(Context appCtx, ILog iLog) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // Intent without subscribing to updates.
        Intent batteryStatus = appCtx.registerReceiver(null, ifilter);
        if (batteryStatus == null) {
            iLog.d(TAG, "batteryStatus is Null, return 0f.");
            return 0.0f;
        }
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 60 and scale 100 give 0.6. With no scale extra the divisor is -1, giving
        // a value that is not above 0.5.
        float batteryPct = level / (float) scale;
        iLog.d(TAG, "batteryPct=[" + batteryPct + "]");
        return batteryPct;
    }

    private static boolean isBatteryCharging(Context appCtx, ILog iLog) {
        boolean isCharging;
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = appCtx.registerReceiver(null, ifilter);
        if (batteryStatus == null) {
            iLog.d(TAG, "batteryStatus is Null, return=[" + false + "]");
            return false;
        }
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // BATTERY_STATUS_FULL also counts as charging here.
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        iLog.d(TAG, "isCharging=[" + isCharging + "]");
        return isCharging;
    }


    /**
     * 取上次同步时间，无记录时根据数据库中节点的最大更新时间计算
     */
    public static long getNodeUpdateTime(long currentNodeId, long currentUid) {

        long time = 0;

        long defaultTime = 0;

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        time = SyncUtil.getLastSyncTime(context, currentUid, currentNodeId);

        // With no stored time, falls back to the newest node update time in the database, capped
        // by calculateUpdateTime. If the query throws SQLException, the result stays 0.
        if (time <= defaultTime) {
            time = defaultTime;
            try {
                time = DatabaseFactory.getNodeDao().getUpdateTimeMax();
                time = calculateUpdateTime(time);
            } catch (SQLException e) {
            }
        }
        return time;
    }

    /**
     * 取上次同步时间，无记录时根据数据库中用户的最大更新时间计算
     */
    public static long getUserUpdateTime(long currentNodeId, long currentUid) {

        long time = 0;

        long defaultTime = 0;

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        time = SyncUtil.getLastSyncTime(context, currentUid, currentNodeId);

        // Same fallback as getNodeUpdateTime, but it reads the newest update time from the user
        // DAO.
        if (time <= defaultTime) {

            time = defaultTime;
            try {
                time = DatabaseFactory.getUserDao().getUpdateTimeMax();
                time = calculateUpdateTime(time);
            } catch (SQLException e) {
            }
        }
        return time;
    }

    /**
     * 若最后更新时间距离当前时间过长，则不再进行时间点同步
     */
    static long calculateUpdateTime(long updateTime) {
        long fixedTime = OrgDagger.instance.getOrgCmp().getFixedTime();
        long time = fixedTime - updateTime;
        // Limits how far back a sync starts to 2,505,600,000 (29 times the 86,400,000 used in
        // syncExpired). Example: fixed time 3,000,000,000 and update time 100,000,000 differ by
        // 2,900,000,000, so 494,400,000 is returned. An update time of 1,000,000,000 is returned
        // unchanged.
        return time > 2505600000L ? fixedTime - 2505600000L : updateTime;
    }
}
