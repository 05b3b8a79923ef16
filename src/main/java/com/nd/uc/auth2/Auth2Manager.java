/*
 * Singleton entry point for second-step authentication. init stores one configuration and keeps
 * it. auth and updateAuth look up an I2Authentication in that configuration's map by an int type
 * and delegate to it. If no handler is registered for the type, they log an error and report
 * failure through the callback. Lookups made before init throw IllegalStateException. The
 * deprecated setters do nothing.
 */
package com.nd.uc.auth2;

import android.app.Activity;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 二次鉴权管理类
 *
 */
public final class Auth2Manager {

    private static final String TAG = "Auth2Manager";

    /**
     * Passed as auth2Type and boxed to an Integer key when the configuration's map is queried.
     */
    public static final int AUTH2_PASSWORD = 1;  // 密码二次鉴权

    private static final String ERROR_INIT_CONFIG_WITH_NULL = "Auth2Manager configuration can not be initialized with null";
    private static final String ERROR_NOT_INIT = "Auth2Sdk使用前必须初始化";
    private static final String WARNING_RE_INIT_CONFIG = "不允许二次初始化";

    /**
     * Created during class initialization, so getInstance hands out this object.
     */
    private static Auth2Manager ourInstance = new Auth2Manager();

    /**
     * Null until the first successful init; later init calls never replace it.
     */
    private Auth2Configuration configuration;

    /**
     * 获取AppId
     *
     * @return 在初始化时手动定义的AppId
     */
    public String getAppId() {
        // Throws NullPointerException if init has not been called. The same holds for getBaseUrl.
        return configuration.mAppId;
    }

    /**
     * 设置AppId，已默认在初始化时定义相应AppId
     *
     * @deprecated 无效，AppId仅在初始化时设置
     */
    @Deprecated
    public void setAppId(String appId) {
    }

    /**
     * 获取BaseUrl
     *
     * @return 在初始化时手动定义的BaseUrl
     */
    public String getBaseUrl() {
        return configuration.mBaseUrl;
    }

    /**
     * 设置BaseUrl，已默认在初始化时定义相应BaseUrl
     *
     * @deprecated 无效，BaseUrl仅在初始化时设置
     */
    @Deprecated
    public void setBaseUrl(String baseUrl) {
    }

    /**
     * 获取Auth2Manager实例
     *
     */
    public static Auth2Manager getInstance() {
        if (ourInstance == null) {
            synchronized (Auth2Manager.class) {
                if (ourInstance == null) {
                    ourInstance = new Auth2Manager();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private Auth2Manager() {
    }

    /**
     * 根据二次鉴权类型获取二次鉴权对象
     */
    private I2Authentication getI2Authentication(int auth2Type) {
        // Checks first, so use before init fails with IllegalStateException and a message rather
        // than a NullPointerException.
        checkConfiguration();
        // Returns null for a type with no registered handler; auth and updateAuth treat null as
        // unsupported.
        return configuration.authenticationMap.get(auth2Type);
    }

    /**
     * 初始化Auth2Sdk管理器
     * <p>初始化不支持多次,参数不允许为null，否则抛出异常{@link IllegalArgumentException}</p>
     *
     * @param configuration 平台配置
     */
    public synchronized void init(Auth2Configuration configuration) {
        // A null argument is rejected even when a configuration is already stored.
        if (configuration == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        // Keeps the first configuration. For example, init(a) followed by init(b) leaves a in
        // place and only logs a warning; synchronized stops two concurrent calls from both storing
        // theirs.
        if (this.configuration == null) {
            Logger.w(TAG, "Auth2Sdk初始化");
            this.configuration = configuration;
        } else {
            Logger.w(TAG, WARNING_RE_INIT_CONFIG);
        }
    }

    /**
     * 校验配置
     * <p>若未初始化，抛出异常{@link IllegalStateException}</p>
     */
    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }

    /**
     * 二次验证
     *
     * @param activity    当前Activity
     * @param auth2Type   二次验证方式{@link Auth2Manager#AUTH2_PASSWORD}，若验证方式未定义，则记录错误并回调onFailed
     * @param sessionId   登录返回的session_id
     * @param ticket      登录成功返回的ticket
     * @param authAdapter 回调接口
     */
    public void auth(Activity activity, int auth2Type, String sessionId, String ticket, IAuthCallback authAdapter) {
        // Before init this throws, and the callback is never invoked.
        I2Authentication i2Authentication = getI2Authentication(auth2Type);
        if (i2Authentication != null) {
            i2Authentication.auth(activity, sessionId, ticket, authAdapter);
        } else {
            Logger.e(TAG, "找不到二次验证类型：" + auth2Type);
            // A null callback is tolerated; the failure is then only logged.
            if (authAdapter != null) {
                authAdapter.onFailed(null);
            }
        }
    }

    /**
     * 更新二次验证
     *
     * @param activity      当前Activity
     * @param auth2Type     二次验证方式{@link Auth2Manager#AUTH2_PASSWORD}，若验证方式未定义，则记录错误并回调onFailed
     * @param sessionId     登录返回的session_id
     * @param ticket        登录返回的ticket
     * @param updateAdapter 回调接口
     */
    public void updateAuth(Activity activity, int auth2Type, String sessionId, String ticket, IUpdateAuthCallback updateAdapter) {
        I2Authentication i2Authentication = getI2Authentication(auth2Type);
        if (i2Authentication != null) {
            // Same lookup and null fallback as auth, but it delegates to the handler's updateAuth
            // with the update callback.
            i2Authentication.updateAuth(activity, sessionId, ticket, updateAdapter);
        } else {
            Logger.e(TAG, "找不到二次验证类型：" + auth2Type);
            if (updateAdapter != null) {
                updateAdapter.onFailed(null);
            }
        }
    }

}
