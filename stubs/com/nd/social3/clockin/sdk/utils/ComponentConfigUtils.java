// Stands in for the clock-in SDK's component settings reader (absent from the sources): a service setting of the
// sign-in component ("com.nd.sdp.component.signin") from the app's configuration.
package com.nd.social3.clockin.sdk.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class ComponentConfigUtils {

    public static final String COMPONENT_ID = "com.nd.sdp.component.signin";

    public static String getServiceHost(String key, String defaultValue) {
        String service = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(COMPONENT_ID);
            if (configBean != null) {
                service = configBean.getProperty(key, defaultValue);
            }
        }
        if (service == null || service.length() == 0) {
            service = defaultValue;
        }
        return service;
    }
}
