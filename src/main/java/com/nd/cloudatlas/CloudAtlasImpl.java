/*
 * Runs an analytics SDK on one background handler thread. init stores the Application, starts the
 * thread and queues a setup task that opens storage, records device info and starts the first
 * session. The lifecycle, profile, ip, event, error, flush and vtrack calls then post their work
 * to that thread, or run it inline when already on it. Shared state sits in static fields and in
 * CollectedDataPersister, which holds the current session, user id, ip and app version. Queued
 * tasks return at once until setup sets sHasInit, so calls made before init, or after a failed
 * setup, are dropped. Stored records are uploaded at once on app start and sign-in, and otherwise
 * once their count reaches the bulk size.
 */
package com.nd.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.Error;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.data.SessionStatus;
import com.nd.cloudatlas.data.vtrack.BindingEvent;
import com.nd.cloudatlas.data.vtrack.VTrackConfig;
import com.nd.cloudatlas.debug.DebugHelper;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.utils.AppContextKeeper;
import com.nd.cloudatlas.utils.AppInfoResolver;
import com.nd.cloudatlas.utils.Constant;
import com.nd.cloudatlas.utils.DeviceInfoResolver;
import com.nd.cloudatlas.utils.ExceptionReporter;
import com.nd.cloudatlas.utils.MemoryInfoResolver;
import com.nd.cloudatlas.utils.NetworkResolver;
import com.nd.cloudatlas.utils.StringUtil;
import com.nd.cloudatlas.utils.SystemInfoUtil;
import com.nd.cloudatlas.utils.TimeUtil;
import com.nd.cloudatlas.vtrack.VTrackImpl;
import com.nd.cloudatlas.vtrack.util.VTrackFileUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK功能
 */
public final class CloudAtlasImpl {

    //无操作超过该时间之后再次操作会创建新会话
    private static volatile long sSessionContinueMillis = 15000L;
    /**
     * Bounds checked by setSessionContinueMillis: 15000 ms (15 s) up to 3600000 ms (one hour),
     * both inclusive.
     */
    private static final long MIN_INTERVAL = 15000L;
    private static final long MAX_INTERVAL = 3600000L;
    private static final long MAX_COUNT = 90L;

    /**
     * Null until init runs. Its non-null value is what makes a second init return early, and every
     * posting method does nothing while it is null.
     */
    private static Handler sHandler = null;

    /**
     * Becomes true only at the end of a successful setup task on the handler thread. If setup
     * stops on an empty app key or version name, it stays false and every later queued task
     * returns without work.
     */
    private static boolean sHasInit;
    private static String sAppId; // 通用定制化
    private static String sComponentId;//组件化


    //创建会话的原因
    private static final int REASON_SIGNIN = 1;
    /**
     * Only REASON_STARTAPP and REASON_SIGNIN make createNewSession upload at once; the other
     * reasons only check the stored count against the bulk size.
     */
    private static final int REASON_SIGNOFF = 2;
    private static final int REASON_NEW_BEGIN = 4;

    private static final int REASON_STARTAPP = 7;

    /**
     * Private because the class holds only static state and static methods.
     */
    private CloudAtlasImpl() { }

    /**
     * The null checks, storing the Application, crash reporting and vtrack setup all run on the
     * calling thread. The rest of setup is queued on a new handler thread, so this call returns
     * without waiting for storage or network work.
     */
    public static void init(final Context context, final String appKey) {
        if (sHandler != null) {
            LogProxy.e("CloudAtlasImpl has initialized before, don't init again");
            return;
        }

        if (context == null) {
            LogProxy.e("CloudAtlasImpl init failed for context is null");
            return;
        }
        // The application context is kept, not the passed one, and the queued task captures this
        // Application.
        final Application app = (Application) context.getApplicationContext();

        AppContextKeeper.setApplication(app);

        ExceptionReporter.init();

        sVTrackImpl.init(app); //可视化埋点初始化

        // The thread is started before getLooper is read, because a looper exists only once the
        // thread runs.
        HandlerThread handlerThread = new HandlerThread("ca_cloud_atlas_impl");
        handlerThread.start();
        sHandler = new Handler(handlerThread.getLooper());

        sHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Guards against the setup body running twice; sHasInit is only set near the
                    // end of this same task.
                    if (sHasInit) {
                        return;
                    }
                    // An empty resolved key or an empty version name ends setup here, before
                    // storage is opened and without setting sHasInit.
                    String appKeyFromXml = AppInfoResolver.resolveAppKey(app, appKey);
                    if (TextUtils.isEmpty(appKeyFromXml)) {
                        LogProxy.e("CloudAtlasImpl init failed for appKeyFromXml is empty");
                        return;
                    }

                    AppInfoResolver.resolveAppInfo(app);
                    String versionName = AppInfoResolver.getVersionName();
                    if (TextUtils.isEmpty(versionName)) {
                        LogProxy.e("CloudAtlasImpl init failed for versionName is empty");
                        return;
                    }

                    // Storage must be ready before the session steps below, which read and write
                    // the stored current session and environment.
                    CollectedDataPersister.init(app);

                    CollectedDataUploader.init();

                    //不管之前是什么会话，直接持久化，再也不用担心活动会话
                    LogProxy.d("保存上次app退出时未保存的session");
                    // The session left as current by the previous run is written out and then
                    // cleared. The current run therefore always starts from the fresh
                    // REASON_STARTAPP session created below.
                    CollectedDataPersister.insertCurrentSession();
                    CollectedDataPersister.setCurrentSession(null);

                    CollectedDataPersister.persistCurrentEnv();

                    DeviceInfoResolver.setContext(app);
                    MemoryInfoResolver.setContext(app);

                    DeviceInfoResolver.resolveDeviceInfo(app);

                    // A changed device profile is stored as its own DeviceInfo record for upload.
                    // The resolver is reset afterwards to its default values.
                    if (DeviceInfoResolver.isDeviceInfoChanged()) {
                        CloudAtlasImpl.onDeviceInfoChanged(DeviceInfoResolver.getDeviceInfo());
                        DeviceInfoResolver.resetDeviceInfo(app); //重置为默认值
                    }

                    // The catcher is created only when the detail-capture flag is on; its
                    // constructor is relied on to hook itself in, since the instance is not kept.
                    if (CloudAtlasExceptionCatcher.CAPTURE_EXCEPTION_DETAIL) {
                        //一个app只会初始化一次(即使同一个app多次调用init)，不会存在重复添加的情况
                        new CloudAtlasExceptionCatcher();
                    }

                    NetworkResolver.init(app);

                    //创建新会话
                    CloudAtlasImpl.createNewSession(System.currentTimeMillis(), REASON_STARTAPP);
                    // Set after the first session exists, so lifecycle and event tasks queued
                    // behind this one always find a current session. The network, config and
                    // upload steps below still run before them, because they are on this same
                    // thread.
                    sHasInit = true;
                    LogProxy.d("CloudAtlasImpl init success");

                    // 初始化可视化埋点绑定事件
                    if (vTrackIsEnabled()) {
                        // vTrackIsEnabled reads the VTrackConfig already in storage. Bindings are
                        // therefore restored under the config saved by an earlier run, before
                        // requestVTrackConfig below asks for a new one.
                        List<BindingEvent> bindingEvents = CollectedDataPersister.queryBindingEvents();
                        vTrackSetBindingEvents(bindingEvents);
                    }

                    // These network calls come after sHasInit is set, so a failure here is caught
                    // below but does not undo the initialised state.
                    NetworkResolver.resolveNetIp();

                    CollectedDataUploader.requestServeConfig();

                    CollectedDataUploader.requestVTrackConfig();

                    // 获取本地可视化埋点配置
                    setVTrackConfigSwitch(app);

                    //注册传感器
                    vTrackRegisterSensorOrNot();

                    //更新持久化的sdk版本
                    CollectedDataPersister.updatePersistSdkVersion();

                    // The flush interval is read only here. With the default it is 60000 ms unless
                    // setFlushInterval ran before this task did.
                    CollectedDataUploader.uploadByStrategyAfterInit(getFlushInterval());
                } catch (Exception e) {
                    LogProxy.w(e.getMessage());
                    ExceptionReporter.onSdkException(2);
                    if (DebugHelper.isDebugMode()) {
                        throw e;
                    }
                }
            }
        });

    }

    /**
     * Device changes are stored like any other record and go out with the next upload.
     */
    private static void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        CollectedDataPersister.insert(deviceInfo);
    }

    /**
     * Returns false when init has not yet stored an Application, or when registration throws
     * outside debug mode. Each successful call registers a new CloudAtlasLifecycleHelper, so
     * calling it twice registers two helpers.
     */
    public static boolean registerLifecycleHelper() {
        try {
            Application application = AppContextKeeper.getApplication();
            if (null != application) {
                application.registerActivityLifecycleCallbacks(new CloudAtlasLifecycleHelper());
                return true;
            }
        } catch (Exception e) {
            LogProxy.w(e.getMessage());
            ExceptionReporter.onSdkException(3);
            if (DebugHelper.isDebugMode()) {
                throw e;
            }
        }
        return false;
    }

    /*********************************************************************
     * session
     **********************************************************************/
    private static boolean isCreateNewSession(long currentTime) {
        // The expiry test itself is done by the persister. The timeout is read on each call, so a
        // change made with setSessionContinueMillis applies from the next resume.
        return CollectedDataPersister.isCurrentSessionExpired(currentTime, sSessionContinueMillis);
    }

    /**
     * Sessions started for app start, idle timeout and sign-off are never marked as registrations.
     */
    private static void createNewSession(long currentTime, int reasonType) {
        createNewSession(currentTime, reasonType, false);
    }

    /**
     * Stores a start row (status 0) with a random UUID and snapshots of app version, user id, ip,
     * GPS, network type, battery and free memory. It then keeps a status-1 copy as the current
     * session, which pause, crash and profile changes later end.
     */
    private static void createNewSession(long currentTime, int reasonType, boolean isRegister) {
        LogProxy.d("开始创建新会话, reasonType:" + reasonType + ",currentTime:" + TimeUtil.format(currentTime));
        // These values come from the persister, so callers set or clear the user id before
        // calling. Sign-in sets the new id first, and sign-off clears it first.
        String appVer = CollectedDataPersister.getCurrentAppVer();
        String userId = CollectedDataPersister.getCurrentUserId();
        String ip = CollectedDataPersister.getCurrentIp();

        String newSessionId = UUID.randomUUID().toString();
        SessionStatus sessionStart = new SessionStatus();
        sessionStart.setSessionId(newSessionId);
        sessionStart.setSessionStatus(0);
        sessionStart.setTime(currentTime);
        String curTimeFormat = TimeUtil.format(currentTime);
        sessionStart.setTimeFormat(curTimeFormat);
        sessionStart.setAppVer(appVer);
        sessionStart.setUserId(userId);
        sessionStart.setIp(ip);
        // Stored as 1 only for a sign-in flagged as a registration, otherwise 0.
        int register = isRegister ? 1 : 0;
        sessionStart.setIsRegister(register);
        String gps = SystemInfoUtil.getLngAndLat(AppContextKeeper.getApplication());
        sessionStart.setGps(gps);
        String networkType = SystemInfoUtil.getNetworkTypeName(AppContextKeeper.getApplication());
        sessionStart.setNetworkType(networkType);
        int battery = DeviceInfoResolver.getCurrBattery();
        sessionStart.setBattery(battery);
        String remainRam = MemoryInfoResolver.getAvailMemory();
        sessionStart.setRemainRam(remainRam);

        // The start row is stored at once, while the end row is kept only as the current session
        // until insertCurrentSession writes it.
        CollectedDataPersister.insert(sessionStart);

        // The end row begins as a copy of the start row, with the same id and time, and differs
        // only in status. updateCurrentSession later moves its time forward.
        SessionStatus sessionEnd = new SessionStatus(sessionStart);
        //session结束行时间为零，先置为与开始行一样
        sessionEnd.setSessionStatus(1);

        LogProxy.d("新会话创建成功, sessionEnd:" + sessionEnd);
        // Persisting the environment right away keeps the new current session in storage. Even if
        // the process dies, the next init can still write it out as the previous run's session.
        CollectedDataPersister.setCurrentSession(sessionEnd);

        CollectedDataPersister.persistCurrentEnv();

        // flush and checkFlush see that they are on the handler thread and run inline. During
        // setup they therefore upload before sHasInit is set.
        if (reasonType == REASON_STARTAPP || reasonType == REASON_SIGNIN) {
            //冷启动或登录之后立即上传一次
            flush();
        } else {
            checkFlush();
        }
    }

    /*********************************************************************
     * Activity生命周期
     **********************************************************************/
    public static void onResume(final Activity activity) {
        // If the idle gap has expired, the current end row is stored before a new session replaces
        // it, so the old session is kept. The page-enter event is recorded in both cases, and
        // after any new session, so it carries that session's context.
        if (sHandler != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!sHasInit) {
                            return;
                        }

                        long currentTime = System.currentTimeMillis();
                        LogProxy.d("界面onResume，检查是否重新创建session," + "currentTime:" + TimeUtil.format(currentTime)
                                + ",activity:" + (activity == null ? null : activity.getClass().getCanonicalName()));
                        boolean isCreateNewSession = isCreateNewSession(currentTime);
                        if (isCreateNewSession) {
                            LogProxy.d("需要重新创建session，首先保存当前会话");
                            CollectedDataPersister.insertCurrentSession();
                            CloudAtlasImpl.createNewSession(currentTime, REASON_NEW_BEGIN);
                        } else {
                            LogProxy.d("不需要重新创建session");
                        }

                        // recordPageEvent reaches onEventFinal, which is already on the handler
                        // thread here and so stores the event inline.
                        recordPageEvent("ca_pageview_enter", activity);
                    } catch (Exception e) {
                        LogProxy.w(e.getMessage());
                        ExceptionReporter.onSdkException(4);
                        if (DebugHelper.isDebugMode()) {
                            throw e;
                        }
                    }
                }
            });
        }
    }

    public static void onPause(final Activity activity) {
        // Moves the current session's end time to the pause time and persists it, so the stored
        // session ends at the last pause even if the process is then killed.
        if (sHandler != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!sHasInit) {
                            return;
                        }

                        long currentTime = System.currentTimeMillis();
                        LogProxy.d("界面onPause，更新运行环境中session的结束时间," + "currentTime:"
                                + TimeUtil.format(currentTime) + ",activity:"
                                + (activity == null ? null : activity.getClass().getCanonicalName()));
                        CollectedDataPersister.updateCurrentSession(currentTime);
                        CollectedDataPersister.persistCurrentEnv();

                        // The leave event is recorded after the session end time is updated.
                        recordPageEvent("ca_pageview_leave", activity);
                    } catch (Exception e) {
                        LogProxy.w(e.getMessage());
                        ExceptionReporter.onSdkException(5);
                        if (DebugHelper.isDebugMode()) {
                            throw e;
                        }
                    }
                }
            });
        }
    }

    /**
     * Page events are kept only when the server config enables auto tracking. With no config
     * fetched yet, isAutoTrackEnabled returns false and nothing is recorded.
     */
    private static void recordPageEvent(@NonNull String id, Activity activity) {
        if (isAutoTrackEnabled()) {
            Map<String, Object> map = new HashMap<>();
            getPageNameAndTitleFromActivity(map, activity);
            onEventFinal(id, map);
        }
    }

    /**
     * 获取Activity的名字以及标题
     */
    private static void getPageNameAndTitleFromActivity(Map<String, Object> properties, Activity activity) {
        // A null activity leaves the map empty, and the page event is still stored, just without
        // page fields.
        if (activity == null || null == properties) {
            return;
        }

        properties.put("class_name", activity.getClass().getCanonicalName());
        properties.put("title", SystemInfoUtil.getActivityTitle(activity));
        properties.put("package_name", activity.getPackageName());
    }

    /*********************************************************************
     * 配置接口
     **********************************************************************/
    public static void setSessionContinueMillis(long interval) {
        // Both bounds are inclusive. For example, 10000 is rejected with a warning and 15000
        // stays, while 60000 is accepted. The field is volatile because it is written on the
        // caller's thread and read on the handler thread.
        if (interval < MIN_INTERVAL || interval > MAX_INTERVAL) {
            LogProxy.w("会话超时时间修改失败,sSessionContinueMillis=" + sSessionContinueMillis + "ms,interval=" + interval + "ms");
            return;
        }

        LogProxy.d("会话超时时间由" + sSessionContinueMillis + "ms修改为" + interval + "ms");
        sSessionContinueMillis = interval;
    }

    /*********************************************************************
     * 用户管理
     **********************************************************************/
    public static void onProfileSignIn(String id) {
        // Uses the provider "cloud_atlas", and the session is not marked as a registration.
        onProfileSignIn("cloud_atlas", id, false);
    }

    public static void onProfileSignIn(String provider, String id, boolean isRegister) {
        onProfileSignIn(provider, id, isRegister, "");
    }

    /**
     * All checks run on the handler thread. An empty provider, an empty id, or an id that
     * StringUtil.isNumeric rejects is logged and ignored, leaving the session unchanged.
     */
    private static void onProfileSignIn(final String provider, final String id, final boolean isRegister, String param) {
        if (sHandler != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!sHasInit) {
                            return;
                        }

                        if (TextUtils.isEmpty(provider)) {
                            LogProxy.e("onProfileSignIn failed for provider is empty");
                            return;
                        }
                        if (TextUtils.isEmpty(id)) {
                            LogProxy.e("onProfileSignIn failed for userId is empty");
                            return;
                        }
                        if (!StringUtil.isNumeric(id)) {
                            LogProxy.e("onProfileSignIn failed for userId isn't numeric");
                            return;
                        }

                        long currentTime = System.currentTimeMillis();
                        // The previous id decides whether a sign-off session must be recorded
                        // first. An empty previous id means an anonymous session and needs none.
                        String oldUserId = CollectedDataPersister.getCurrentUserId();
                        LogProxy.d("用户登录, id=" + id + ", oldUserId=" + oldUserId +
                                ", currentTime=" + TimeUtil.format(currentTime));

                        // Switching directly from one user to another first signs off the old user
                        // here, before the new user id is set, in the same way as onProfileSignOff.
                        if (!id.equals(oldUserId) && !TextUtils.isEmpty(oldUserId)) {
                            //如果登录ID和上一次登录ID不同，需要登出上一个ID
                            CollectedDataPersister.updateCurrentSession(currentTime);
                            CollectedDataPersister.persistCurrentEnv();
                            CollectedDataPersister.insertCurrentSession();
                            CollectedDataPersister.setCurrentUserId(null);
                            CloudAtlasImpl.createNewSession(currentTime, REASON_SIGNOFF);
                        }

                        LogProxy.d("结束当前会话，保存当前会话");
                        // Ends the current session at the sign-in time and stores its end row.
                        // When the branch above ran, this closes the sign-off session it just
                        // made, whose start and end then share one time. Signing in again with the
                        // same id also ends the session and starts a new one.
                        CollectedDataPersister.updateCurrentSession(currentTime);
                        CollectedDataPersister.persistCurrentEnv();
                        CollectedDataPersister.insertCurrentSession();

                        // The id is set before createNewSession so the new start row carries it.
                        // The REASON_SIGNIN session then uploads at once.
                        CollectedDataPersister.setCurrentUserId(id);
                        CloudAtlasImpl.createNewSession(currentTime, REASON_SIGNIN, isRegister);
                    } catch (Exception e) {
                        LogProxy.w(e.getMessage());
                        ExceptionReporter.onSdkException(6);
                        if (DebugHelper.isDebugMode()) {
                            throw e;
                        }
                    }
                }
            });
        }
    }

    public static void onProfileSignOff() {
        // Acts only when a user id is stored. It ends and stores the signed-in session, clears the
        // id and starts an anonymous REASON_SIGNOFF session, which uploads only at the bulk size.
        if (sHandler != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!sHasInit) {
                        return;
                    }
                    try {
                        long currentTime = System.currentTimeMillis();
                        String oldUserId = CollectedDataPersister.getCurrentUserId();
                        LogProxy.d("用户登出, oldUserId=" + oldUserId + ", currentTime=" + TimeUtil.format(currentTime));

                        if (!TextUtils.isEmpty(oldUserId)) {
                            LogProxy.d("结束当前会话，保存当前会话");
                            CollectedDataPersister.updateCurrentSession(currentTime);
                            CollectedDataPersister.persistCurrentEnv();
                            CollectedDataPersister.insertCurrentSession();

                            CollectedDataPersister.setCurrentUserId(null);
                            CloudAtlasImpl.createNewSession(currentTime, REASON_SIGNOFF);
                        } else {
                            LogProxy.e("no user is login now, don't need logout, maybe something wrong with app");
                        }
                    } catch (Exception e) {
                        LogProxy.w(e.getMessage());
                        ExceptionReporter.onSdkException(7);
                        if (DebugHelper.isDebugMode()) {
                            throw e;
                        }
                    }
                }
            });
        }
    }

    /*********************************************************************
     * 空实现
     **********************************************************************/
    public static void openActivityDurationTrack(boolean isOpen) {
    }

    public static void onPageStart(String pageName){
    }

    public static void onPageEnd(String pageName){
    }


    /*********************************************************************
     * 数据上传
     **********************************************************************/
    public static void setUploadStrategy(UploadStrategy uploadStrategy) {
        // Passed straight through on the calling thread, without the handler, so it works before
        // or after init.
        CollectedDataUploader.setUploadStrategy(uploadStrategy);
    }
    /*********************************************************************
     * 设置IP
     **********************************************************************/
    public static void setIp(final String ip) {
        // The ip is queued and stored on the handler thread. createNewSession reads it from the
        // persister, so it appears in rows from the next session on.
        if (sHandler != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!sHasInit) {
                        return;
                    }
                    try {
                        CollectedDataPersister.setCurrentIp(ip);
                    } catch (Exception e) {
                        LogProxy.w(e.getMessage());
                        ExceptionReporter.onSdkException(8);
                        if (DebugHelper.isDebugMode()) {
                            throw e;
                        }
                    }
                }
            });
        }
    }

    /*********************************************************************
     * 自定义事件
     **********************************************************************/
    public static void onEvent(String id) {
        // The cast selects the String-label overload; a null label means the event is stored
        // without a value map.
        onEvent(id, (String) null);
    }

    /**
     * The label is added under ca_label only when non-empty. Otherwise the map stays null and the
     * event carries no value string.
     */
    public static void onEvent(final String id, String label) {
        Map<String, Object> valueMap = null;
        if (!TextUtils.isEmpty(label)) {
            valueMap = new HashMap<>();
            valueMap.put("ca_label", label);
        }
        onEventFinal(id, valueMap);
    }

    /**
     * Copied into an Object-valued map, which onEventFinal needs and which can take ca_* keys.
     * Changes the caller makes to its map after this call are not seen.
     */
    public static void onEvent(final String id, Map<String, String> valueMap) {
        Map<String, Object> finalValueMap = null;
        if (valueMap != null) {
            finalValueMap = new HashMap<>(valueMap);
        }
        onEventFinal(id, finalValueMap);
    }

    public static void onEvent(final String id, Map<String, String> valueMap, int value) {
        onEvent(id, valueMap, value, null);
    }

    /**
     * The map always exists, because ca_int_value is always put. Caller keys are copied first, so
     * a caller's ca_int_value or ca_label is replaced. For example, a map of ca_label=x with label
     * y stores y.
     */
    public static void onEvent(final String id, Map<String, String> valueMap, int value, String label) {
        Map<String, Object> finalValueMap;
        if (valueMap == null) {
            finalValueMap = new HashMap<>();
        } else {
            finalValueMap = new HashMap<>(valueMap);
        }

        finalValueMap.put("ca_int_value", value);
        if (!TextUtils.isEmpty(label)) {
            finalValueMap.put("ca_label", label);
        }
        onEventFinal(id, finalValueMap);
    }

    /**
     * Runs inline when already on the handler thread, as page events are, and otherwise posts.
     * Before init nothing happens beyond the log line. The map reaches the posted task without
     * another copy.
     */
    private static void onEventFinal(final String id, final Map<String, Object> valueMap) {
        LogProxy.d("onEventFinal,id:" + id + ",map:" + valueMap);
        if (sHandler != null) {
            if (sHandler.getLooper() == Looper.myLooper()) {
                onEventFinalReal(id, valueMap);
            } else {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onEventFinalReal(id, valueMap);
                    }
                });
            }
        }
    }

    /**
     * Runs only on the handler thread. A null id is logged and dropped, while an empty id is
     * stored as is.
     */
    private static void onEventFinalReal(final String id, final Map<String, Object> valueMap) {
        if (!sHasInit) {
            return;
        }

        if (id == null) {
            LogProxy.e("onEvent failed for id is null");
            return;
        }

        Event event = new Event();
        // Control characters are removed from the event id before it is stored. A null id is
        // logged and dropped above.
        event.setId(id.replaceAll("\\p{Cc}", "")); //去掉控制字符
        if (valueMap != null) {
            // JSONObject serialises the map. A null map leaves the value string unset rather than
            // storing an empty object.
            event.setValueMapStr(new JSONObject(valueMap).toString());
        }
        // The time is taken when the task runs, not when onEvent was called, so a posted event is
        // stamped after the tasks queued ahead of it.
        event.setTime(System.currentTimeMillis());
        event.setUserId(CollectedDataPersister.getCurrentUserId());
        event.setAppVer(CollectedDataPersister.getCurrentAppVer());
        CollectedDataPersister.insert(event);

        // Each stored event re-checks the count, so the record that brings storage to the bulk
        // size starts the upload.
        checkFlush();
    }

    /*********************************************************************
     * 记录异常，上传至服务器并且完成相关统计
     **********************************************************************/
    public static void reportError(String errorMsg) {
        // Plain messages are reported with type 0.
        reportError(0, errorMsg);
    }

    /**
     * 这里Throwable可能为空，单独处理
     */
    public static void reportError(int type, Throwable throwable) {
        // A null throwable is accepted only for type 2, which the warning names as the app-crash
        // type; the message then goes on as null and is replaced by the placeholder text later.
        // Any other type with a null throwable is logged and dropped.
        if (throwable != null || type == 2) {
            reportError(type, (throwable == null) ? null : Error.encodeThrowable(throwable));
        } else {
            LogProxy.w("reportError failed for (throwable == null && type != Error.TYPE_APP_CRASH)");
        }
    }

    private static void reportError(final int type, final String errorMsg) {
        if (sHandler != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!sHasInit) {
                        return;
                    }
                    try {
                        long currentTime = System.currentTimeMillis();
                        LogProxy.d("记录应用错误日志(包括异常崩溃和主动上报), type=" + type + ", currentTime="
                                + TimeUtil.format(currentTime));
                        // A type 2 error ends the current session at the error time and persists
                        // it, as onPause does. The session then has an end time even if the
                        // process stops right after.
                        if (type == 2) {
                            LogProxy.w("应用异常崩溃，更新运行环境中session的结束时间");
                            CollectedDataPersister.updateCurrentSession(currentTime);
                            CollectedDataPersister.persistCurrentEnv();
                        }

                        Error error = new Error();
                        error.setType(type);
                        // An empty or null message is stored as a fixed placeholder, so the stored
                        // error always has a message.
                        error.setMsg(TextUtils.isEmpty(errorMsg) ? "User don't need detail" : errorMsg);
                        error.setTime(currentTime);
                        error.setAppVer(CollectedDataPersister.getCurrentAppVer());
                        // Context for the error is attached as a JSON string built at the time the
                        // error is stored.
                        error.setValueMapStr(getErrorExtProp());
                        CollectedDataPersister.insert(error);

                        checkFlush();
                    } catch (Exception e) {
                        LogProxy.w(e.getMessage());
                        ExceptionReporter.onSdkException(14);
                        if (DebugHelper.isDebugMode()) {
                            throw e;
                        }
                    }
                }
            });
        }

    }

    @NonNull
    private static String getErrorExtProp() {
        JSONObject ext = new JSONObject();
        try {
            ext.put("package_name", AppInfoResolver.getPackageName());
            ext.put("app_version", AppInfoResolver.getVersion());
            ext.put("app_name", AppInfoResolver.getAppName());
            ext.put("device_id", DeviceInfoResolver.getDeviceId());
            ext.put("system_version", DeviceInfoResolver.getDeviceInfo().getSystemVersion());
            ext.put("model", DeviceInfoResolver.getDeviceInfo().getModel());
            ext.put("user_id", CollectedDataPersister.getCurrentUserId());
        } catch (JSONException e) {
            LogProxy.e("getErrorExtProp failed for " + e.getMessage());
        }
        return ext.toString();
    }

    /**
     * 设置异常回传的回调
     */
    public static void setErrorCallback(CloudAtlasErrorCallback errorCallback) {
        try {
            // Set on the calling thread without the handler, so a callback can be registered
            // before init.
            ExceptionReporter.setCallback(errorCallback);
        } catch (Exception e) {
            LogProxy.w(e.getMessage());
            if (DebugHelper.isDebugMode()) {
                throw e;
            }
        }
    }

    /*********************************************************************
     * 其他
     **********************************************************************/
    public static void switchEnv(ENV_TYPE envType) {
        // All five host fields are set together from one env, directly on the calling thread. A
        // null env changes nothing.
        if (null != envType) {
            Constant.HOST = envType.getHost();
            Constant.CONFIG_HOST = envType.getConfigHost();
            Constant.sVTrackHost = envType.getVTrackHost();
            Constant.sCsHost = envType.getCsHost();
            Constant.sUploadServiceName = envType.getUploadServiceName();
        }
    }

    /**
     * 判断自动埋点是否可用
     */
    public static boolean isAutoTrackEnabled() {
        // With no stored server config, auto tracking counts as off.
        ServeConfig serveConfig = CollectedDataPersister.getServeConfig();
        return serveConfig == null ? false : serveConfig.isAutoTrackEnable();
    }


    // 设置渠道号
    public static void setChannelId(String channelId) {
        AppInfoResolver.setChannelId(channelId);
    }

    public static String getChannelId(Context context) {
        return AppInfoResolver.getChannelId(context);
    }


    /*********************************************************************
     * 数据上传
     **********************************************************************/
    private static int mFlushInterval = 60000;
    /**
     * realCheckFlush uploads once the stored count is at least this. With 100, the store that
     * brings the count to 100 starts the upload. Neither this field nor mFlushInterval is
     * volatile, and both are plain setter values.
     */
    private static int mFlushBulkSize = 100;
    /**
     * Created at class load. init calls its init on the caller's thread before the handler exists,
     * and its later calls come from the handler thread or from vTrackRegisterSensorOrNot.
     */
    private static VTrackImpl sVTrackImpl = new VTrackImpl();  // 可视化埋点
    /**
     * Read from a local file once during setup and never changed afterwards by this class;
     * volatile because any thread may read it through isVTrackConfigSwitchOpen.
     */
    private static volatile boolean sVTrackConfigSwitch = false; // 可视化埋点配置打开关闭

    public static int getFlushInterval() {
        return mFlushInterval;
    }

    /**
     * Only the setup task reads the interval, so a value set after setup has run has no effect in
     * this class.
     */
    public static void setFlushInterval(int flushInterval) {
        mFlushInterval = flushInterval;
    }

    public static int getFlushBulkSize() {
        return mFlushBulkSize;
    }

    public static void setFlushBulkSize(int flushBulkSize) {
        mFlushBulkSize = flushBulkSize;
    }

    /**
     * On the handler thread it uploads at once and skips the sHasInit check, which lets
     * createNewSession upload during setup. From any other thread the upload is queued and dropped
     * if setup has not succeeded.
     */
    public static void flush() {
        if (sHandler != null) {
            if (sHandler.getLooper().getThread() == Thread.currentThread()) {
                realFlush();
            } else {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!sHasInit) {
                            return;
                        }
                        realFlush();
                    }
                });
            }
        }
    }

    private static void realFlush() {
        LogProxy.d("立即上传数据");
        CollectedDataUploader.uploadRightNow();
    }

    /**
     * Same thread rule as flush: inline without the sHasInit check on the handler thread, and
     * queued and guarded elsewhere.
     */
    public static void checkFlush() {
        if (sHandler != null) {
            if (sHandler.getLooper().getThread() == Thread.currentThread()) {
                realCheckFlush();
            } else {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!sHasInit) {
                            return;
                        }
                        realCheckFlush();
                    }
                });
            }
        }
    }

    private static void realCheckFlush() {
        int dataCount = CollectedDataPersister.queryDataCount();
        int flushBulkSize = getFlushBulkSize();
        LogProxy.d("检查上传数据,dataCount = " + dataCount + ", flushBulkSize = " + flushBulkSize);
        // For example, with a bulk size of 100, a count of 99 waits and a count of 100 uploads.
        if (dataCount >= flushBulkSize) {
            CollectedDataUploader.uploadRightNow();
        }
    }

    /*********************************************************************
     * 通用定制化
     **********************************************************************/
    public static String getsAppId() {
        return sAppId;
    }

    public static void setsAppId(String sAppId) {
        CloudAtlasImpl.sAppId = sAppId;
    }

    /*********************************************************************
     * 组件化
     **********************************************************************/
    public static String getsComponentId() {
        return sComponentId;
    }

    public static void setsComponentId(String sComponentId) {
        CloudAtlasImpl.sComponentId = sComponentId;
    }

    public static void onEventByCompId(String componentId, String id) {
        onEventByCompId(componentId, id, (String) null);
    }

    /**
     * Label and component id are each added only when non-empty. If both are empty, the map stays
     * null and the event has no value string.
     */
    public static void onEventByCompId(String componentId, String id, String label) {
        Map<String, Object> valueMap = null;
        if (!TextUtils.isEmpty(label)) {
            valueMap = new HashMap<>();
            valueMap.put("ca_label", label);
        }
        if (!TextUtils.isEmpty(componentId)) {
            if (null == valueMap) {
                valueMap = new HashMap<>();
            }
            valueMap.put("ca_component_id", componentId);
        }
        onEventFinal(id, valueMap);
    }

    public static void onEventByCompId(String componentId, String id, Map<String, String> valueMap) {
        Map<String, Object> finalValueMap = null;
        if (valueMap != null) {
            finalValueMap = new HashMap<>(valueMap);
        }

        if (!TextUtils.isEmpty(componentId)) {
            // finalValueMap is null exactly when valueMap is, so this creates the map the put
            // below needs.
            if (null == valueMap) {
                finalValueMap = new HashMap<>();
            }
            finalValueMap.put("ca_component_id", componentId);
        }
        onEventFinal(id, finalValueMap);
    }

    public static void onEventByCompId(String componentId, String id, Map<String, String> valueMap, int value) {
        onEventByCompId(componentId, id, valueMap, value, null);
    }

    /**
     * Keys are applied in order: caller map, ca_int_value, ca_label, then ca_component_id, so each
     * later key replaces any caller entry with the same name.
     */
    public static void onEventByCompId(String componentId, String id, Map<String, String> valueMap, int value, String label) {
        Map<String, Object> finalValueMap;
        if (valueMap == null) {
            finalValueMap = new HashMap<>();
        } else {
            finalValueMap = new HashMap<>(valueMap);
        }

        finalValueMap.put("ca_int_value", value);
        if (!TextUtils.isEmpty(label)) {
            finalValueMap.put("ca_label", label);
        }
        if (!TextUtils.isEmpty(componentId)) {
            finalValueMap.put("ca_component_id", componentId);
        }
        onEventFinal(id, finalValueMap);
    }

    /*********************************************************************
     * 可视化埋点
     **********************************************************************/

    public static boolean vTrackIsEnabled() {
        // With no stored vtrack config, visual tracking counts as disabled.
        VTrackConfig vTrackConfig = CollectedDataPersister.getVTrackConfig();
        return vTrackConfig == null ? false : vTrackConfig.isVTrackEnable();
    }
    /**
     * Local VTrack config switch, read from a local file during init.
     *
     * @return true, register sensors, false, unregister sensors;
     */
    public static boolean isVTrackConfigSwitchOpen() {
        return sVTrackConfigSwitch;
    }

    private static void setVTrackConfigSwitch(@NonNull Context context) {
        // Only setup calls this, so the switch reflects the file as read at init for the rest of
        // the process.
        sVTrackConfigSwitch = VTrackFileUtil.getVTrackConfigSwitch(context);
        LogProxy.d("可视化埋点配置开关sVTrackConfigSwitch=" + sVTrackConfigSwitch);
    }

    /**
     * 注册或者反注册传感器
     */
    private static void vTrackRegisterSensorOrNot() {
        // Any existing registration is removed first, so when the switch is closed no sensor stays
        // registered from an earlier call.
        sVTrackImpl.unregisterSensor();

        if (isVTrackConfigSwitchOpen()) {
            LogProxy.d("可视化埋点配置开关开启，注册传感器");
            sVTrackImpl.registerSensor();
        } else {
            LogProxy.w("可视化埋点配置开关关闭，无法注册传感器");
        }
    }

    /**
     * add VTrack editor bindings
     *
     * @param bindingEvents event bindings.
     */
    public static void vTrackAddBindingEvents(final List<BindingEvent> bindingEvents) {
        // Unlike the event methods, this and the two methods below do not check sHasInit. They act
        // as soon as the handler exists, inline on the handler thread and queued otherwise.
        if (sHandler != null) {
            if (sHandler.getLooper().getThread() == Thread.currentThread()) {
                sVTrackImpl.setEditorBindings(bindingEvents);
            } else {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sVTrackImpl.setEditorBindings(bindingEvents);
                    }
                });
            }
        }
    }

    /**
     * set VTrack EventBindings.
     *
     * @param bindingEvents event bindings.
     */
    public static void vTrackSetBindingEvents(final List<BindingEvent> bindingEvents) {
        // Sets the event bindings that setup restores from storage, kept apart from the editor
        // bindings set by vTrackAddBindingEvents.
        if (sHandler != null) {
            if (sHandler.getLooper().getThread() == Thread.currentThread()) {
                sVTrackImpl.setEventBindings(bindingEvents);
            } else {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sVTrackImpl.setEventBindings(bindingEvents);
                    }
                });
            }
        }
    }

    /**
     * sendSnapshot
     */
    public static void vTrackSendSnapshot(final String snapshotData) {
        // The snapshot is handed to the uploader on the handler thread, so it runs in order with
        // the tasks already queued.
        if (sHandler != null) {
            if (sHandler.getLooper().getThread() == Thread.currentThread()) {
                CollectedDataUploader.sendSnapshot(snapshotData);
            } else {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CollectedDataUploader.sendSnapshot(snapshotData);
                    }
                });
            }
        }
    }


}
