/*
 * Reads component settings and service hosts from the app factory's config manager, trying
 * ACT_COMPONENT_ID first and COF_COMPONENT_ID second. The three typed getters share
 * getComponentConfigBean and return the caller's default when there is no config manager or no
 * bean. getServiceHost falls back per value instead, so an empty result from the first service
 * bean still leads to the second.
 */
package com.nd.sdp.social3.conference.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 组件配置帮助类
 */

public class ComponentConfigUtils {

    public static final String ACT_COMPONENT_ID = "com.nd.social.activitypro";
    public static final String COF_COMPONENT_ID = "com.nd.social.conference";

    /**
     * 获取int类型的组件配置项
     *
     * @param key 配置项key
     * @param defaultValue 默认值
     * @return 配置项对应的int类型的value
     */
    public static int getPropertyInt(String key, int defaultValue) {
        int value = defaultValue;
        IConfigBean configBean = getComponentConfigBean();
        if (configBean != null) {
            value = configBean.getPropertyInt(key, defaultValue);
        }
        return value;
    }

    /**
     * 获取bool类型的组件配置项
     *
     * @param key 配置项key
     * @param defaultValue 默认值
     * @return 配置项对应的bool类型的value
     */
    public static boolean getPropertyBoolean(String key, boolean defaultValue) {
        boolean value = defaultValue;
        IConfigBean configBean = getComponentConfigBean();
        if (configBean != null) {
            value = configBean.getPropertyBool(key, defaultValue);
        }
        return value;
    }

    /**
     * 获取string类型的组件配置项
     *
     * @param key 配置项key
     * @param defaultValue 默认值
     * @return 配置项对应的string类型的value
     */
    public static String getPropertyString(String key, String defaultValue) {
        String value = defaultValue;

        IConfigBean configBean = getComponentConfigBean();
        if (configBean != null) {
            value = configBean.getProperty(key, defaultValue);
        }
        return value;
    }

    /**
     * Picks a whole bean, not a single key: once the first id has a bean, a key missing from it is
     * never looked for under the second id.
     */
    private static IConfigBean getComponentConfigBean() {
        IConfigBean configBean = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            configBean = configManager.getComponentConfigBean(ACT_COMPONENT_ID);
            if (configBean == null) {
                configBean = configManager.getComponentConfigBean(COF_COMPONENT_ID);
            }
        }
        return configBean;
    }

    /**
     * 获取服务配置项
     *
     * @param key 配置项key
     * @param defaultValue 默认值
     * @return 配置项对应的string类型的value
     */
    public static String getServiceHost(String key, String defaultValue) {
        // Starting from "" makes an absent first bean count as empty, which triggers the second
        // lookup.
        String service = "";

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean ManagerbeanActPro = configManager.getServiceBean(ACT_COMPONENT_ID);
            if(ManagerbeanActPro != null){
                service = ManagerbeanActPro.getProperty(key, defaultValue);
            }
            if(service == null || service.length() == 0){
                IConfigBean ManagerbeanCfo= configManager.getServiceBean(COF_COMPONENT_ID);
                if (ManagerbeanCfo != null) {
                    service = ManagerbeanCfo.getProperty(key, defaultValue);
                }
            }
        }
        // Null or empty from both beans, or no config manager at all, ends in defaultValue; for
        // example, getServiceHost("k", "d") with no manager returns "d".
        if(service == null || service.length() == 0){
            service = defaultValue;
        }
        return service;
    }
}
