package com.nd.module_cloudalbum.sdk.http;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * The cloud album's server settings, read from the service properties of the component
 * "com.nd.social.cloudalbum": CLOUDALBUM_ENVKEY (the album server's base url) and KEY_CS_SERVER_NAME
 * (the content service's server name for photos).
 */
public enum CloudalbumConfig {

    INSTANCE;

    private static final String COMPONENT_ID = "com.nd.social.cloudalbum";

    private static final String PROPERTY_BASE_URL = "CLOUDALBUM_ENVKEY";

    private static final String PROPERTY_CS_SERVER_NAME = "KEY_CS_SERVER_NAME";

    private static final String DEFAULT_CS_SERVER_NAME = "im_album";

    private String getServiceProperty(String key, String defValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean serviceBean = configManager.getServiceBean(COMPONENT_ID);
            if (serviceBean != null) {
                return serviceBean.getProperty(key, defValue);
            }
        }
        return defValue;
    }

    /**
     * The base url of the album server, without a trailing slash.
     */
    public String getBaseUrl() {
        String url = getServiceProperty(PROPERTY_BASE_URL, "");
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public String getCsServerName() {
        return getServiceProperty(PROPERTY_CS_SERVER_NAME, DEFAULT_CS_SERVER_NAME);
    }
}
