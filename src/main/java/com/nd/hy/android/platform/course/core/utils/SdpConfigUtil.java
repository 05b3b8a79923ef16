/*
 * Resolves the user-data service base URL from the AppFactory configuration and stores it in
 * EleCourseUrl. initUrl starts from the built-in URL. It replaces that URL with the userdata_host
 * property of the elearning configs service bean when that bean exists.
 */
package com.nd.hy.android.platform.course.core.utils;

import com.nd.hy.android.platform.course.core.service.EleCourseUrl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class SdpConfigUtil {
    private static final String USER_DATA_HOST = "userdata_host";
    private static final String USER_DATA_FORMAL_URL = "https://auxo-userdata-service.example";

    private static final String ELE_CONFIG_COMPONENT_ID = "com.nd.sdp.component.elearning-configs";

    public SdpConfigUtil() {
    }


    public static void initUrl() {

        String userDataUrl = USER_DATA_FORMAL_URL;

        IConfigBean serviceConfigBean = getServiceBean(ELE_CONFIG_COMPONENT_ID);

        if (serviceConfigBean != null) {    // 成功拿到配置（sdp）
            // Passing the built-in URL as the property default keeps it when the bean exists but
            // lacks userdata_host.
            userDataUrl = serviceConfigBean.getProperty(USER_DATA_HOST, USER_DATA_FORMAL_URL);
        }

        // Written in every case, so a missing configuration still yields the built-in URL.
        EleCourseUrl.INSTANCE.setUserDataUrl(userDataUrl);
    }

    /**
     * 为一个构件实例化配置信息
     *
     * @param componentName 描述构件唯一id的name
     * @return 返回由构件id实例化的IConfigBean
     */
    private static IConfigBean getComponentBean(String componentName) {
        // Looks the name up as a component config, whereas getServiceBean below uses the service
        // lookup.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean componentBean = configManager.getComponentConfigBean(componentName);

        return componentBean;
    }


    /**
     * 为一个服务实例化配置信息
     *
     * @param name 描述服务唯一id的name。例如：com.nd.sdp.service.uc-service
     * @return 返回由服务id实例化的IConfigBean
     */
    private static IConfigBean getServiceBean(String name) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean serviceBean = configManager.getServiceBean(name);
        return serviceBean;
    }
}
