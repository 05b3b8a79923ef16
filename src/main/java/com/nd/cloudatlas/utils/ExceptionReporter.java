package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于报告SDK内部异常,通过回调传出异常的标志位
 */
public class ExceptionReporter {
    /**
     * volatile plus synchronized setters keep the callback swap visible to reporting threads.
     */
    private static volatile CloudAtlasErrorCallback sCloudAtlasErrorCallback;

    /**
     * 数据转换异常
     */
    public static final int DATA_CONVERT_FAILED = 1;

    /**
     * SDK 初始化异常的标志位
     */
    public static final int SDK_INIT_ERROR = 2;

    /**
     * 注册生命周期回调失败
     */
    public static final int REGISTER_LIFECYCLE_FAILED = 3;

    /**
     * onResume 方法出错
     */
    public static final int ONRESUME_FAILED = 4;

    /**
     * onPause 方法出错
     */
    public static final int ONPAUSE_FAILED = 5;

    /**
     * profileSignIn 失败
     */
    public static final int PROFILE_SIGNIN_FAILED = 6;

    /**
     * profileSignOff 失败
     */
    public static final int PROFILE_SIGNOFF_FAILED = 7;

    /**
     * 设置 IP 失败
     */
    public static final int SET_IP_FAILED = 8;

    /**
     * 事件埋点 事件 ID 失败标志位
     */
    public static final int ONEVENT_ID_FAILED = 9;

    /**
     * 事件埋点 事件 Label 失败标志位
     */
    public static final int ONEVENT_ID_LABEL_FAILED = 10;

    /**
     * 事件埋点 事件信息 失败标志位
     */
    public static final int ONEVENT_ID_INFO_FAILED = 11;

    /**
     * 事件埋点 事件信息值 失败标志位
     */
    public static final int ONEVENT_ID_INFO_VALUE_FAILED = 12;

    /**
     * 上报 Throwable 日志错误失败
     */
    public static final int REPORT_THROWABLE_ERROR_FAILED = 13;

    /**
     * 上报 String 日志错误失败
     */
    public static final int REPORT_MSG_ERROR_FAILED = 14;

    /**
     * 数据上报失败
     */
    public static final int DATA_UPLOAD_FAILED = 15;

    /**
     * 创建待发数据 CollectedData 的 Json 失败
     */
    public static final int CREATE_COLLECTEDDATA_JSON_FAILED = 16;

    /**
     * 收集数据 CollectedData 转换为 Json 失败
     */
    public static final int TO_COLLECTEDDATA_JSON_FAILED = 17;

    /**
     * 创建 Session 的 Json 失败
     */
    public static final int CREATE_SESSION_JSON_FAILED = 18;

    private ExceptionReporter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing; callers may invoke it without effect.
     */
    public static void init() {
    }

    /**
     * 设置错误回调 Callback
     */
    public static synchronized void setCallback(CloudAtlasErrorCallback cloudAtlasErrorCallback) {
        sCloudAtlasErrorCallback = cloudAtlasErrorCallback;
    }

    /**
     * 当遇到异常时，会调用这个方法，调用方传进来对应的标志位，用以区分在哪里发生问题，以便定位
     */
    public static synchronized void onSdkException(int errorType) {
        if (sCloudAtlasErrorCallback != null) {
            sCloudAtlasErrorCallback.reportInnerError(String.valueOf(errorType));
        }
    }



}
