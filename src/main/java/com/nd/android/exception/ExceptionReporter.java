/*
 * Static entry point for exception reporting. init stores the application context, selects the
 * production upload environment, enables reporting and can register
 * ExceptionUploaderLifecycleDetector on the Application; destroy unregisters it. reportException
 * builds or accepts a BusinessException. It drops the exception while reporting is disabled or the
 * argument is null; otherwise it hands it to ExceptionReporterUtils for storage when canStore
 * allows. Host and non-wifi settings go straight to ExceptionReporterUtils, and the two-argument
 * setHost and setEnableNoWifi accept only callers whose class name starts with one fixed prefix.
 */
package com.nd.android.exception;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 类<code><pre>
 * CLASS:
 *  异常上报对外接口
 *
 * </pre></code>
 *
 */

public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    /**
     * Starts false, so reports are rejected until init or setEnabled(true) runs; destroy does not
     * reset it.
     */
    private static boolean sEnabled = false;

    /**
     * Non-null exactly while the detector is registered. The null check in registerAutoUpload
     * stops repeated init calls from registering it twice.
     */
    private static ExceptionUploaderLifecycleDetector exceptionUploaderLifecycleDetector = null;

    /**
     * <code><pre>
     * METHOD:
     *  初始化，只需要调用一次
     *  <i> 强烈建议此方法在Application的onCreate()方法中调用
     *
     * </pre></code>
     *
     * @param application 上下文，为null时不做处理
     * @param autoUpload  是否随Activity生命周期自动上传数据
     */
    public static void init(Context application, boolean autoUpload) {
        if (application == null) {
            return;
        }
        // Every init resets the host to PRODUCT, so a setUploadHost or setHost call made before
        // init is overwritten. Any exception in these steps is logged at verbose level and
        // swallowed.
        try {
            // This has to come first, because registerAutoUpload below reads the Application back
            // from ContextProvider.
            ContextProvider.setContext(application);
            //不指定host，默认用生产环境
            setUploadHost(UploadEnv.PRODUCT);
            setEnabled(true);
            registerAutoUpload(ContextProvider.getApplication(), autoUpload);
        } catch (Exception e) {
            Log.v(TAG, e != null && e.getMessage() != null ? e.getMessage() : "");
        }
    }

    /**
     * 是否允许在非wifi下上传异常数据
     * @param enable 是否允许
     */
    public static void enableWifi(boolean enable) {
        ExceptionReporterUtils.setEnableNoWifi(enable);
    }

    /**
     * 由各字段组成 BusinessException 后上报
     */
    public static boolean reportException(String logger, String errorCode, String message, Throwable throwable,
                                          ExcLevel level, String traceId, Map<String, Object> extras) {
        // The constructor throws IllegalArgumentException for an empty logger, errorCode or
        // message. It runs before the enabled check, so this overload can throw even while
        // reporting is off.
        BusinessException exception = new BusinessException(logger, errorCode, message);
        exception.setLevel(level);
        if (throwable != null) {
            exception.setErrorStack(throwable);
        }
        exception.setTraceId(traceId);
        // The new exception holds no extras yet, so the given map itself becomes its extras map.
        exception.setExtras(extras);
        return reportException(exception);
    }

    /**
     * 用户手动指定要上传的目标环境 {@link UploadEnv}
     *
     * @param env 上报服务环境
     */
    public static void setUploadHost(UploadEnv env) {
        ExceptionReporterUtils.setUploadHost(env.getHost());
    }

    /**
     * 用户指定的UID
     *
     * @param uid 用户登录id
     */
    public static void setUID(String uid) {
        ExceptionReporterUtils.setUid(uid);
    }

    /**
     * 销毁操作
     * <p></p>
     * 注意事项<b>在不再需要使用上报功能时调用，会注销自动上传的生命周期监听
     *
     */
    public static void destroy() {
        try {
            unregisterAutoUpload(ContextProvider.getApplication());
        } catch (Exception e) {
            Log.v(TAG, e != null && e.getMessage() != null ? e.getMessage() : "");
        }
    }

    private static void registerAutoUpload(Application application, boolean autoUpload) {
        // Passing autoUpload as false leaves a detector registered by an earlier init in place.
        if (autoUpload) {
            if (application != null && exceptionUploaderLifecycleDetector == null) {
                exceptionUploaderLifecycleDetector = new ExceptionUploaderLifecycleDetector();
                application.registerActivityLifecycleCallbacks(exceptionUploaderLifecycleDetector);
            }
        }
    }

    private static void unregisterAutoUpload(Application application) {
        if (application != null && exceptionUploaderLifecycleDetector != null) {
            application.unregisterActivityLifecycleCallbacks(exceptionUploaderLifecycleDetector);
            exceptionUploaderLifecycleDetector = null;
        }
    }

    /**
     * 自定义异常类（抓取的异常）上报操作，可主动调用
     * <p></p>
     * 注意事项<b>需先启用上报功能（init或setEnabled），否则不会存储
     *
     * @param exception {@link BusinessException}
     * @return
     * <p><i> true 异常已存储待上报
     * <p><i> false 异常未存储
     */
    public static boolean reportException(BusinessException exception) {
        // The checks run in order: disabled first, then null, then canStore. Each rejection
        // returns false without storing anything.
        if (!sEnabled) {
            Log.w(TAG, "\u5f02\u5e38\u4e0a\u62a5\u8bbe\u7f6e\u4e3a\u4e0d\u53ef\u7528");
            return false;
        }
        if (exception == null) {
            Log.w(TAG, "\u53c2\u6570 exception \u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }

        // A true result only means storeException was called; its own outcome is not checked.
        if (ExceptionReporterUtils.canStore(exception)) {
            ExceptionReporterUtils.storeException(ContextProvider.getContext(), exception);

            return true;
        }

        return false;
    }

    /**
     * 用户手动指定要上传的目标环境
     *
     * @param host http+ip/domain
     * @return 总是返回 false
     * @deprecated 请使用 setUploadHost(UploadEnv env)
     */
    @Deprecated
    public static boolean setHost(String host) {
        return false;
    }

    /**
     * 是否开启异常上报功能
     */
    public static void setEnabled(boolean enable) {
        sEnabled = enable;
    }

    /**
     * 用户手动指定要上传的目标环境
     *
     * @param who  调用方对象，仅允许指定的类设置
     * @param host http+ip/domain
     * @return <i> true： 更改成功 <br/>
     * false： 权限不足
     */
    public synchronized static boolean setHost(Object who, String host) {
        // Permission depends on the runtime class name of who. Because the match is by prefix,
        // nested or anonymous classes of the allowed class also pass.
        if (who == null || !isAllowtoSet(who.getClass().getName())) {
            return false;
        }

        ExceptionReporterUtils.setUploadHost(host);

        return true;
    }


    /**
     * 是否允许在非wifi下上传数据
     *
     * @param who        调用方对象，仅允许指定的类设置
     * @param enableWifi 是否允许在非wifi网络下上传
     * @return 是否设置成功
     */
    public synchronized static boolean setEnableNoWifi(Object who, boolean enableWifi) {
        // Uses the same caller check as setHost(Object, String), and both methods are synchronized
        // on ExceptionReporter.class.
        if (who == null || !isAllowtoSet(who.getClass().getName())) {
            return false;
        }

        ExceptionReporterUtils.setEnableNoWifi(enableWifi);

        return true;
    }

    /**
     * @param className 当前类的类名
     * @return 是否有权限
     */
    private static boolean isAllowtoSet(String className) {
        // A null class name fails this test, and the rejected name is logged at debug level.
        if (className != null && className.startsWith("com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfInitializeImp")) {
            return true;
        }

        Logger.d(TAG, className + " \u4e0d\u5141\u8bb8\u8bbe\u7f6ehost \u548c \u975ewifi \u7684\u4e0a\u4f20\u6743\u9650\uff01");

        return false;
    }
}
