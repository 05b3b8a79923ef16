/*
 * Stand-in for the e-learning frame's configuration helper (com.nd.hy.android.frame.utils, absent from the
 * sources): the server host NAME_TYPE (e.g. eqa + gateway_host -> eqa_gateway_host) from the service
 * properties of a component (G_app_service), else from those of elearning-configs, which hold the hosts of
 * all e-learning modules.
 */
package com.nd.hy.android.frame.utils;

import android.text.TextUtils;

import com.nd.hy.android.configs.NewElearningConfigs;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class EleConfigPropertyUtils {

    public static final String CONFIGS_COMPONENT_ID = "com.nd.sdp.component.elearning-configs";

    private static final EleConfigPropertyUtils INSTANCE = new EleConfigPropertyUtils();

    private EleConfigPropertyUtils() {
    }

    public static EleConfigPropertyUtils getInstatce() {
        return INSTANCE;
    }

    /** Whether the sandbox switched to the key of another project than the environment's. */
    public boolean IsMutilProjectMode() {
        return !NewElearningConfigs.isShouldGetAppkeyFromNative();
    }

    public static String getServerHost(String name, String type) {
        return getServerHost(CONFIGS_COMPONENT_ID, name, type);
    }

    public static String getServerHost(String componentId, String name, String type) {
        String key = name + "_" + type;
        String value = property(componentId, key);
        if (TextUtils.isEmpty(value) && !CONFIGS_COMPONENT_ID.equals(componentId)) {
            value = property(CONFIGS_COMPONENT_ID, key);
        }
        return value == null ? "" : value;
    }

    private static String property(String componentId, String key) {
        if (componentId == null) {
            return null;
        }
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(componentId);
        return bean == null ? null : bean.getProperty(key, null);
    }
}
