/*
 * Single place for the component's service base addresses. Each getter reads a named property from
 * this component's service configuration in AppFactory. The value is returned without trailing
 * slashes, so callers can append paths that begin with a slash.
 */
package com.nd.pbl.pblcomponent.sdk.dao.base;

import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 生活组件的服务地址：取自组件配置（G_app_service com.nd.pbl.pblcomponent 的 pblHost、h5Host、signHost...）
 */
public final class PblEnv {

    private static final PblEnv sInstance = new PblEnv();

    private PblEnv() {
    }

    public static PblEnv getInstance() {
        return sInstance;
    }

    /**
     * 配置中 key 的地址（去掉末尾的 /），没有配置时为 null
     */
    public String getHost(String key) {
        // Nothing is cached; each call asks the configuration manager again.
        IConfigManager manager = AppFactory.instance().getConfigManager();
        IConfigBean bean = manager == null ? null : manager.getServiceBean(LifeConstant.COMPONENT_NAME);
        // A missing manager, service entry or property all give null.
        String host = bean == null ? null : bean.getProperty(key, null);
        // Every trailing slash is stripped, so base// becomes base and a path such as /v0.1/users
        // never doubles the slash.
        while (host != null && host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /** 个人主页（功能、动态、吉祥物消息、名片）服务 */
    public String getPblHost() {
        return getHost("pblHost");
    }

    /** H5 页面 */
    public String getH5Host() {
        return getHost("h5Host");
    }

    /** 签到 */
    public String getSignHost() {
        return getHost("signHost");
    }

    /** 任务 */
    public String getTaskHost() {
        return getHost("taskHost");
    }

    /** 等级 */
    public String getLevelHost() {
        return getHost("levelHost");
    }

    /** 用户资料 */
    public String getUserHost() {
        return getHost("userHost");
    }

    /** 每日完成度 */
    public String getDailyHost() {
        return getHost("dailyHost");
    }
}
