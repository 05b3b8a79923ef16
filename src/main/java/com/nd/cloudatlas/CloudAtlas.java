package com.nd.cloudatlas;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nd.cloudatlas.debug.DebugHelper;
import com.nd.cloudatlas.log.ILogInterface;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * <p></p>
 * Filename:      CloudAtlas.java
 * Description:   埋点统计的总入口类，提供友好的客户调用接口
 * <p>
 */
public final class CloudAtlas {

    /**
     * Static-only facade; the constructor is private so it is never instantiated.
     */
    private CloudAtlas() {
        // Boolean.FALSE unboxes to false; the print never runs and only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化埋点统计SDK，不指定appkey
     *
     * @param context     Application或者当前上下文均可
     * @param isDebugMode 是否是调试模式
     */
    public static void init(Context context, boolean isDebugMode) {
        // A null appKey is passed through to CloudAtlasImpl unchanged.
        initWithAppkey(context, null, isDebugMode);
    }

    /**
     * 初始化埋点统计SDK
     *
     * @param context     Application或者当前上下文均可
     * @param appKey      Application的key，主要用于区分不同的APP
     * @param isDebugMode 是否开启调试模式
     */
    public static void initWithAppkey(Context context, String appKey,
            boolean isDebugMode) {
        // The Throwable is created only to log the call stack of whoever initialized the SDK;
        // nothing is thrown.
        LogProxy.d("initWithAppkey, appkey=" + appKey + ", isDebugMode="
                + isDebugMode + ", 方法栈如下:" + Log.getStackTraceString(new Throwable(
                                "只是打印出方法栈，不是崩溃")));
        // Debug mode is set before CloudAtlasImpl.init so that initialization already sees it.
        DebugHelper.setIsDebugMode(isDebugMode);
        CloudAtlasImpl.init(context, appKey);
    }

    /**
     * 注册埋点统计Helper
     *
     * @return true：成功，false：失败
     */
    public static boolean registerLifecycleHelper() {
        // Returns whatever CloudAtlasImpl reports; true means registration succeeded.
        return CloudAtlasImpl.registerLifecycleHelper();
    }

    /**
     * 和<code>onPause</code>成对使用，对应于用户使用APP期间某个Activity进入前台
     *
     * @param context 进入前台的Activity
     * @see #onPause(Activity)
     */
    public static void onResume(Activity context) {
        // Must be paired with onPause for the same Activity so session and page durations close.
        CloudAtlasImpl.onResume(context);
    }

    /**
     * 和<code>onResume</code>成对使用，对应于用户使用APP期间某个Activity退入后台
     *
     * @param context 退入后台的Activity
     */
    public static void onPause(Activity context) {
        CloudAtlasImpl.onPause(context);
    }

    /**
     * 设置session的有效间隔
     *
     * @param ms 间隔，单位毫秒
     */
    public static void setSessionContinueMillis(long ms) {
        // Value is in milliseconds.
        CloudAtlasImpl.setSessionContinueMillis(ms);
    }

    /**
     * 设置登录用户id
     *
     * @param id 用户id
     */
    public static void onProfileSignIn(String id) {
        CloudAtlasImpl.onProfileSignIn(id);
    }

    /**
     * 设置用户帐号类型和id，不作为注册
     *
     * @param provider 平台提供商
     * @param id       平台id
     * @see #onProfileSignIn(String, String, boolean)
     */
    public static void onProfileSignIn(String provider, String id) {
        // Delegates with isRegister false, so this overload never records a registration.
        onProfileSignIn(provider, id, false);
    }

    /**
     * 设置用户帐号类型和id，用来统计唯一用户
     *
     * @param provider   平台提供商
     * @param id         平台id
     * @param isRegister 是否为注册
     */
    public static void onProfileSignIn(String provider, String id,
            boolean isRegister) {
        CloudAtlasImpl.onProfileSignIn(provider, id, isRegister);
    }

    /**
     * 用户注销帐号（相对于登录而言）
     */
    public static void onProfileSignOff() {
        CloudAtlasImpl.onProfileSignOff();
    }

    /**
     * 设置是否打开Activity内页面的统计
     *
     * @param yes 是否打开Activity内页面的统计
     * @see CloudAtlas#onPageStart(String)
     * @see CloudAtlas#onPageEnd(String)
     */
    public static void openActivityDurationTrack(boolean yes) {
        CloudAtlasImpl.openActivityDurationTrack(yes);
    }

    /**
     * 手动埋点页面统计开始点，主要用于统计Activity内页面的统计
     *
     * @see CloudAtlas#openActivityDurationTrack(boolean)
     */
    public static void onPageStart(final String pageName) {
        CloudAtlasImpl.onPageStart(pageName);
    }

    /**
     * 手动埋点页面统计结束点，主要用于统计Activity内页面的统计
     *
     * @see CloudAtlas#openActivityDurationTrack(boolean)
     */
    public static void onPageEnd(final String pageName) {
        CloudAtlasImpl.onPageEnd(pageName);
    }

    /**
     * 设置上传数据的规则
     *
     * @see UploadStrategy
     */
    public static void setUploadStrategy(
            UploadStrategy uploadStrategy) {
        CloudAtlasImpl.setUploadStrategy(uploadStrategy);
    }

    /**
     * 此方法不再生效，调用无任何作用
     */
    public static void setUploadInterval(int maxIntervals) {
    }

    /**
     * 此方法不再生效，调用无任何作用
     */
    public static void setEncryptMode(boolean noUse) {

    }

    /**
     * @param ip
     * @deprecated 此方法已经不使用了
     */
    @Deprecated
    public static void setIp(String ip) {

    }

    /**
     * 自定义事件统计。只需要<code>id</code>
     *
     * @param id 事件id
     */
    public static void onEvent(String id) {
        CloudAtlasImpl.onEvent(id);
    }

    /**
     * 自定义事件统计。需要<code>id</code>和<code>label</code>
     *
     * @param id    事件id
     * @param label 事件label或者分类
     */
    public static void onEvent(String id, String label) {
        CloudAtlasImpl.onEvent(id, label);
    }

    /**
     * 自定义事件统计。采用<code>Map</code>包含不同的字段
     *
     * @param id  事件id
     * @param kvs 如果有多个值，则采用不同的key
     */
    public static void onEvent(String id, Map<String, String> kvs) {
        CloudAtlasImpl.onEvent(id, kvs);
    }

    /**
     * 自定义事件统计。采用<code>Map</code>时，可包含多个不同的字段，并附带一个数值
     *
     * @param id    事件id
     * @param kvs   可以为每个k分别统计
     * @param value 此事件的数值
     */
    public static void onEvent(String id, Map<String, String> kvs, int value) {
        CloudAtlasImpl.onEvent(id, kvs, value);
    }

    /**
     * 开启异常详情的捕获
     */
    public static void addExceptionHandler() {
        // Only sets a static flag; no handler object is installed here.
        CloudAtlasExceptionCatcher.CAPTURE_EXCEPTION_DETAIL = true;
    }

    /**
     * 上报错误
     *
     * @param errMsg 错误内容
     * @see #addExceptionHandler()
     */
    public static void reportError(String errMsg) {
        CloudAtlasImpl.reportError(errMsg);
    }

    /**
     * 上报错误
     *
     * @param throwable 错误内容
     * @see #addExceptionHandler()
     */
    public static void reportError(Throwable throwable) {
        // The throwable overload always reports with type 1, while the string overload passes no
        // type.
        CloudAtlasImpl.reportError(1, throwable);
    }

    /**
     * 设置全局错误自定义处理回调
     *
     * @see #addExceptionHandler()
     */
    public static void setErrorCallback(CloudAtlasErrorCallback errorCallback) {
        CloudAtlasImpl.setErrorCallback(errorCallback);
    }

    /**
     * 设置是否允许输出日志
     *
     * @param yes 是否开启日志输出
     */
    public static void setLogEnabled(boolean yes) {
        // Applies to LogProxy, so it also covers logging done inside this class.
        LogProxy.setIsLogEnabled(yes);
    }

    /**
     * 此方法不再生效，调用无任何作用
     */
    public static void setOpenGLContext(GL10 gl) {
    }

    /**
     * 此方法不再生效，调用无任何作用
     */
    public static void setCheckDevice(boolean bln) {
    }

    /**
     * 切换环境类型
     *
     * @param envType 目标环境
     */
    public static void switchEnv(ENV_TYPE envType) {
        CloudAtlasImpl.switchEnv(envType);
    }

    /**
     * 设置日志接口（用途：接管系统的Log接口）
     */
    public static void setLogger(ILogInterface logger) {
        LogProxy.setLogger(logger);
    }

    /**
     * 设置渠道id
     */
    public static void setChannelId(String channelId) {
        CloudAtlasImpl.setChannelId(channelId);
    }

    /**
     * 获取渠道id
     *
     * @return 渠道id
     */
    public static String getChannelId(Context context) {
        return CloudAtlasImpl.getChannelId(context);

    }

    /**
     * 获取立即上传的间隔时间
     *
     * @return 间隔时间
     */
    public static int getFlushInterval() {
        return CloudAtlasImpl.getFlushInterval();
    }

    /**
     * 设置间隔多长时间立即上传一次
     *
     * @param flushInterval 时间间隔
     */
    public static void setFlushInterval(int flushInterval) {
        CloudAtlasImpl.setFlushInterval(flushInterval);
    }

    /**
     * 获取产生多少条埋点数据开始上传
     *
     * @return 一次上传条数
     */
    public static int getFlushBulkSize() {
        return CloudAtlasImpl.getFlushBulkSize();
    }

    /**
     * 设置达到多少条数据立即上传
     *
     * @param flushBulkSize 上传条数
     */
    public static void setFlushBulkSize(int flushBulkSize) {
        CloudAtlasImpl.setFlushBulkSize(flushBulkSize);
    }

    /**
     * 强制将提交上传到服务器端
     */
    public static void flush() {
        CloudAtlasImpl.flush();
    }

    /**
     * Forwards to CloudAtlasImpl.setsAppId; no event is reported, unlike setComponentId.
     */
    public static void setAppId(String appId) {
        CloudAtlasImpl.setsAppId(appId);
    }

    /**
     * 设置业务组件id，并以此id上报一次ComponentID事件
     *
     * @param componentID 业务组件id
     */
    public static void setComponentId(String componentID) {
        // The id is stored before the event is sent, so the ComponentID event goes out after the
        // new component id is in place.
        CloudAtlasImpl.setsComponentId(componentID);
        // Each call sends one more ComponentID event, including repeat calls with the same id.
        onEvent("ComponentID", componentID);
    }

    /**
     * These overloads pass the component id with each event instead of using the one stored by
     * setComponentId.
     */
    public static void onEventByCompId(String componentID, String id) {
        CloudAtlasImpl.onEventByCompId(componentID, id);
    }

    public static void onEventByCompId(String componentID, String id, String label) {
        CloudAtlasImpl.onEventByCompId(componentID, id, label);
    }

    public static void onEventByCompId(String componentID, String id, Map<String, String> kvs) {
        CloudAtlasImpl.onEventByCompId(componentID, id, kvs);
    }

    public static void onEventByCompId(String componentID, String id, Map<String, String> kvs,
            int value) {
        CloudAtlasImpl.onEventByCompId(componentID, id, kvs, value);
    }
}
