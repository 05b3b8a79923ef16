/*
 * Reads the router component's settings from the app factory configuration. A lazily created
 * single instance serves the limit service host and the limit-flow switch, while two static
 * readers fetch string and boolean properties from the component's config bean. Each reader falls
 * back to the caller's default when no config bean exists for the component. The host lookup falls
 * back to a built-in host when the lookup fails or yields an empty value.
 */
package com.nd.edu.router.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 *路由SDK，从ElConfig获取弹专云配置
 */

public class AppFactoryConfWrapper {

    private static final String TAG = "AppFactoryConfWrapper";
    private static AppFactoryConfWrapper wrapper;

    public static final String IS_OPEN_LIMIT_FLOW = "is_open_limit_flow";

    /**
     * Component ID under which every lookup in this class finds its configuration.
     */
    private static String componentId = "com.nd.edu.component.el-router";

    private AppFactoryConfWrapper() {

    }

    /**
     * 获取ElConfig配置类
     *
     * @return
     */
    public static AppFactoryConfWrapper get() {
        // Created on the first call and reused after that; the constructor is private, so this is
        // the only way to get an instance.
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    /**
     * 获取访问限制ElRouter Host地址
     *
     * @return
     */
    public String getHostByEFrame() {
        String elrouterHost = "";
        try {
            // Any exception from the lookup is only logged, which leaves the host empty so the
            // default below applies.
            elrouterHost = EleConfigPropertyUtils.getServerHost(componentId, "limit", "host");
            Log.d(TAG, "readServiceConf propertiesKey=" + "elrouter_service" + ", propertiesValue=" + elrouterHost);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }

        if (TextUtils.isEmpty(elrouterHost)) {
            elrouterHost = "https://access-limit.service.example";
        }

        return elrouterHost;
    }

    /**
     * 读取应用工厂the component config string
     *
     * @param propertiesKey     the properties key
     * @param defaultValue      the default value
     * @return                  the component config string
     */
    public static String readComponentConfigString(String propertiesKey, String defaultValue) {
        // 组件配置的声明方式
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean configBean = configManager.getComponentConfigBean(componentId);
        // Without a config bean for the component the property cannot exist, so the caller's
        // default is returned unchanged.
        if (configBean != null) {
            String propertiesValue = configBean.getProperty(propertiesKey, defaultValue);
            Ln.d("el-router-andorid", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
            return propertiesValue;
        }

        return defaultValue;
    }


    /**
     * 获取应用工厂boolean configuration
     * @param propertiesKey     the properties key
     * @param defaultValue      the default value
     * @return                  the component config boolean
     */
    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defaultValue) {
        // 组件配置的声明方式
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean configBean = configManager.getComponentConfigBean(componentId);
        if (configBean != null) {
            boolean propertiesValue = configBean.getPropertyBool(propertiesKey, defaultValue);
            Log.d("el_router_android", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
            return propertiesValue;
        }

        return defaultValue;
    }

    public boolean isOpenLimitFlow() {
        // Defaults to false, so limit checks stay off unless the component config sets this key to
        // true.
        return readComponentConfigBoolean(IS_OPEN_LIMIT_FLOW, false);
    }


}
