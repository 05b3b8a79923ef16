/*
 * Holds the analytics SDK's storage behind static methods: SQLite DAOs for collected records and
 * visual-tracking binding events, a SharedPreferences store for JSON blobs, and in-memory state
 * made up of the running environment, the server config and the visual-tracking config. Run init
 * once before anything else; it builds the stores and reloads the environment and both configs
 * saved by the previous run. Before init, the insert, delete and persist methods do nothing, and
 * the queries return -1 or null. The persist methods write the in-memory state back and delete the
 * stored copy when there is nothing to save.
 */
package com.nd.cloudatlas;

import android.content.Context;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.LoginHis;
import com.nd.cloudatlas.data.RunningEnv;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.data.SessionStatus;
import com.nd.cloudatlas.data.vtrack.BindingEvent;
import com.nd.cloudatlas.data.vtrack.VTrackConfig;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.persist.IPersist;
import com.nd.cloudatlas.persist.SharedPreferencePersist;
import com.nd.cloudatlas.persist.sqlite.CollectedDataDao;
import com.nd.cloudatlas.persist.sqlite.IVTrackDao;
import com.nd.cloudatlas.persist.sqlite.SqliteCollectedDataDao;
import com.nd.cloudatlas.persist.sqlite.SqliteHelper;
import com.nd.cloudatlas.persist.sqlite.SqliteVTrackDao;
import com.nd.cloudatlas.utils.AppInfoResolver;
import com.nd.cloudatlas.utils.TimeUtil;
import com.nd.cloudatlas.utils.VersionUpdater;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import org.json.JSONObject;

/**
 * 此类用于持久化存储的数据，
 * 注意此类只是起到<strong>简单存储和读取</strong>的作用，其数据来源应该由其他统计类提供
 *
 */
public final class CollectedDataPersister {
    /**
     * Key-value store for the environment and config JSON strings; it stays null until init, and
     * the persist methods return early while it is null.
     */
    private static IPersist sPersist;
    /**
     * Both DAOs are null until init; every record method treats null as not yet initialized and
     * silently skips its work.
     */
    private static CollectedDataDao sCollectedDataDao;
    private static IVTrackDao sVTrackDao;
    /**
     * Created when the class loads and changed only in place, so the environment getters and
     * setters work even before init.
     */
    private static final RunningEnv CURRENT_ENV =
            new RunningEnv();
    /**
     * Set only at the end of init, so a call that throws partway leaves it false and a later init
     * runs again.
     */
    private static boolean sHasInit = false;
    /**
     * Both configs are swapped as whole objects by their setters; volatile lets other threads see
     * the newest reference.
     */
    private static volatile ServeConfig sServeConfig;
    private static volatile VTrackConfig sVTrackConfig;

    private CollectedDataPersister() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context) {
        if (sHasInit) {
            LogProxy.w("CollectedDataPersister has initialized before, don't init again");
            return;
        }

        // A single helper is shared by both DAOs, so records and binding events live in the same
        // database.
        SqliteHelper sqliteHelper =
                new SqliteHelper(context);
        sCollectedDataDao = new SqliteCollectedDataDao(sqliteHelper);
        sVTrackDao = new SqliteVTrackDao(sqliteHelper);
        sPersist =
                new SharedPreferencePersist(
                        context);

        // 获取上次APP退出时，持久化的运行环境
        String runningEnvStr = sPersist.queryCurrentEnv();
        CURRENT_ENV.createFromJsonString(runningEnvStr);
        LogProxy.d("设置上次app退出时持久化的运行环境:" + CURRENT_ENV);
        // 版本号再取一次
        CURRENT_ENV.setAppVer(AppInfoResolver.getVersionName());

        // 获取上次APP退出时，持久化的服务端配置
        LogProxy.d("获取上次app退出时持久化的服务端配置");
        String serveConfigStr = sPersist.queryServeConfig();
        ServeConfig loadServeConfig = ServeConfig.createFromString(serveConfigStr);
        setServeConfig(loadServeConfig);

        // 获取上次APP退出时，持久化的服务端可视化埋点配置
        LogProxy.d("获取上次app退出时持久化的服务端可视化埋点配置");
        String vtrackJson = sPersist.queryVTrackConfig();
        VTrackConfig vTrackConfig = new VTrackConfig();
        vTrackConfig.createFromJSONString(vtrackJson);
        setVTrackConfig(vTrackConfig);

        // Marks init as done only after the stores exist and all saved state has been loaded.
        sHasInit = true;
        LogProxy.d("CollectedDataPersister init success");
    }

    /**
     * 持久化保存当前运行环境中的session信息
     */
    public static void insertCurrentSession() {
        SessionStatus session = CURRENT_ENV.getCurrentSession();
        insert(session);
    }

    /**
     * 持久化存储session
     *
     * @param session 会话信息
     */
    public static void insert(SessionStatus session) {
        if (session == null) {
            LogProxy.w("session为空，无法保存session");
            return;
        }

        if (sCollectedDataDao == null) {
            LogProxy.w("CollectedDataPersister 未初始化完成，无法保存session");
            return;
        }

        // The DAO returns -1 when the insert fails; any other value counts as success and is only
        // logged.
        long id = sCollectedDataDao.insertSessionStatus(session);
        if (id == -1) {
            LogProxy.w("保存" + session + "失败");
        } else {
            LogProxy.d("保存" + session + "成功");
        }
    }

    public static void insert(LoginHis loginHis) {
        // Unlike the session insert, a null record or an uninitialized DAO returns here with no
        // log line.
        if (loginHis == null || sCollectedDataDao == null) {
            return;
        }

        long id = sCollectedDataDao.insertLoginHis(loginHis);
        if (id == -1) {
            LogProxy.w("保存" + loginHis + "失败");
        } else {
            LogProxy.d("保存" + loginHis + "成功");
        }
    }

    public static void insert(Event event) {
        if (event == null || sCollectedDataDao == null) {
            return;
        }

        long id = sCollectedDataDao.insertEvent(event);
        if (id == -1) {
            LogProxy.w("保存" + event + "失败");
        } else {
            LogProxy.d("保存" + event + "成功");
        }
    }

    public static void insert(com.nd.cloudatlas.data.Error error) {
        if (error == null || sCollectedDataDao == null) {
            return;
        }

        long id = sCollectedDataDao.insertError(error);
        if (id == -1) {
            LogProxy.w("保存" + error + "失败");
        } else {
            LogProxy.d("保存" + error + "成功");
        }
    }

    public static void insert(DeviceInfo deviceInfo) {
        if (deviceInfo == null || sCollectedDataDao == null) {
            return;
        }

        long id = sCollectedDataDao.insertDeviceInfo(deviceInfo);
        if (id == -1) {
            LogProxy.w("保存" + deviceInfo + "失败");
        } else {
            LogProxy.d("保存" + deviceInfo + "成功");
        }
    }

    /**
     * 查询已经存储的CollectedData条数
     *
     * @return 数据条数，未初始化时为-1
     */
    public static int queryDataCount() {
        if (sCollectedDataDao == null) {
            return -1;
        }

        return sCollectedDataDao.count();
    }

    /**
     * 获取已经存在数据库中的数据
     *
     * @return 已存储的数据，未初始化时为null
     */
    public static CollectedData queryCollectedData() {
        if (sCollectedDataDao == null) {
            return null;
        }

        return sCollectedDataDao.query();
    }

    /**
     * 删除指定session、loginHis等记录
     *
     * @param collectedData 要删除的记录对应的实体
     */
    public static void deleteCollectedData(CollectedData collectedData) {
        if (sCollectedDataDao != null) {
            sCollectedDataDao.delete(collectedData);
        }
    }

    public static String getCurrentAppVer() {
        return CURRENT_ENV.getAppVer();
    }

    public static String getCurrentUserId() {
        return CURRENT_ENV.getUserId();
    }

    /**
     * session是否过期
     *
     * @param now              目前的时间戳
     * @param expireInterval session失效的时间阈值
     * @return true-失效；false-未失效
     */
    public static boolean isCurrentSessionExpired(long now,
            long expireInterval) {
        boolean isSessionExpire = false;
        SessionStatus session = CURRENT_ENV.getCurrentSession();
        if (session == null) {
            LogProxy.w("运行环境中的session为空，session过期");
            isSessionExpire = true;
        } else {
            // Session time is the end timestamp kept by updateCurrentSession. For example, time
            // 10000, now 45000 and interval 30000 give 35000, which is greater than 30000, so the
            // session has expired; a gap exactly equal to the interval does not.
            long sessionEndInterval = now - session.getTime();
            LogProxy.d("expireInterval = " + expireInterval + "ms"
                    + ", sessionEndInterval = " + sessionEndInterval
                    + "ms");
            isSessionExpire = (sessionEndInterval > expireInterval);
        }
        return isSessionExpire;
    }

    public static void setCurrentUserId(String id) {
        CURRENT_ENV.setUserId(id);
    }

    public static void setCurrentSession(SessionStatus session) {
        CURRENT_ENV.setCurrentSession(session);
    }

    /**
     * 更新当前session信息
     *
     * @param endTimestamp 新的结束时间戳
     */
    public static void updateCurrentSession(long endTimestamp) {
        SessionStatus currentSession = CURRENT_ENV.getCurrentSession();
        if (currentSession == null) {
            LogProxy.e("运行环境中session为空，无法更新结束时间");
        } else {
            // Only the in-memory session changes here; insertCurrentSession is needed to write it
            // to the database.
            currentSession.setTime(endTimestamp);
            currentSession.setTimeFormat(TimeUtil.format(endTimestamp));
        }
    }

    public static String getCurrentIp() {
        return CURRENT_ENV.getIp();
    }

    public static void setCurrentIp(String ip) {
        CURRENT_ENV.setIp(ip);
    }

    /**
     * 持久化当前运行环境
     */
    public static void persistCurrentEnv() {
        if (sPersist == null) {
            return;
        }

        JSONObject jsonObject = CURRENT_ENV.transformToJSONObject();
        // A null JSON removes the previously saved environment, so the next init cannot restore
        // stale data.
        if (jsonObject == null) {
            //清空上次运行时持久化的环境
            sPersist.deleteCurrentEnv();
        } else {
            sPersist.saveCurrentEnv(jsonObject.toString());
        }
    }

    public static ServeConfig getServeConfig() {
        return sServeConfig;
    }

    public static void setServeConfig(ServeConfig serveConfig) {
        sServeConfig = serveConfig;
        LogProxy.d("设置服务器配置:" + sServeConfig);
    }

    public static void persistServeConfig() {
        if (sPersist == null) {
            return;
        }

        // A null config deletes the stored copy instead of saving anything.
        if (sServeConfig != null) {
            JSONObject jsonObject = sServeConfig.transformToJSONObject();
            sPersist.saveServeConfig(jsonObject.toString());
        } else {
            sPersist.deleteServeConfig();
        }
    }

    /**
     * 检测持久化的SDK版本，需要时更新
     */
    public static void updatePersistSdkVersion() {
        if (sPersist != null) {
            VersionUpdater.updateIfNeeded(sPersist);
        }
    }

    public static VTrackConfig getVTrackConfig() {
        return sVTrackConfig;
    }

    public static void setVTrackConfig(VTrackConfig vTrackConfig) {
        CollectedDataPersister.sVTrackConfig = vTrackConfig;
        LogProxy.d("设置服务器可视化埋点配置:" + CollectedDataPersister.sVTrackConfig);
    }

    public static void persistVTrackConfig() {
        if (sPersist == null) {
            return;
        }

        if (sVTrackConfig == null) {
            sPersist.deleteVTrackConfig();
        } else {
            String vTrackConfig = sVTrackConfig.transformToJSONString();
            // A config that serializes to null is also treated as nothing to save, and the stored
            // copy is deleted.
            if (vTrackConfig == null) {
                sPersist.deleteVTrackConfig();
            } else {
                sPersist.saveVTrackConfig(vTrackConfig);
            }
        }
    }

    public static void insertBindingEvents(List<BindingEvent> bindingEvents) {
        if (sVTrackDao == null) {
            return;
        }

        // Logs the number of rows inserted against the list size, with a null list counted as 0,
        // so a partial insert shows up in the log.
        int rows = sVTrackDao.insertBindingEvents(bindingEvents);
        LogProxy.d("保存绑定事件列表到数据库,total:" + (bindingEvents == null ? 0 : bindingEvents.size()) + ",success:" + rows);
    }

    public static void clearBindingEvents() {
        if (sVTrackDao == null) {
            return;
        }

        int rows = sVTrackDao.clearBindingEvents();
        LogProxy.d("清空数据库中的绑定事件列表,delete rows:" + rows);
    }

    public static List<BindingEvent> queryBindingEvents() {
        // Stays null when the DAO is not initialized, so callers must handle null as well as an
        // empty list.
        List<BindingEvent> bindingEvents = null;
        if (sVTrackDao == null) {
            return bindingEvents;
        }

        bindingEvents = sVTrackDao.queryBindingEvents();
        LogProxy.d("查询数据库中的绑定事件列表,query rows:"
                + (bindingEvents == null ? 0 : bindingEvents.size()));
        return bindingEvents;
    }


}
