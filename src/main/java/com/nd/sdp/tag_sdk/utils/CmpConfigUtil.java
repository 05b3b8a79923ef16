/*
 * Reads this component's server settings from the app factory's service config, looked up by
 * CMP_ID; each getter fetches the bean anew and returns the named property, or null when the bean
 * or the property is absent.
 */
package com.nd.sdp.tag_sdk.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 *	sdk配置文件读取
 */
public class CmpConfigUtil {

    /**
     * Key under which the config manager holds this component's service bean; all four getters
     * depend on it.
     */
    public  static final String CMP_ID = "com.nd.sdp.component.tag-sdk";

    /**
     * 获取服务器Bean
     */
    private static IConfigBean getServiceConfigBean() {
        return AppFactory.instance().getConfigManager().getServiceBean(CMP_ID);
    }

    public static String getHost() {
        IConfigBean bean = getServiceConfigBean();
        return bean != null ? bean.getProperty("TAG_SERVER_URL", null) : null;
    }

    public static String getTenantId() {
        IConfigBean bean = getServiceConfigBean();
        return bean != null ? bean.getProperty("TAG_TENANT_ID", null) : null;
    }

    public static String getUserTagDimensionId() {
        IConfigBean bean = getServiceConfigBean();
        return bean != null ? bean.getProperty("TAG_USER_DIMENSION_ID", null) : null;
    }

    public static String getNodeTagDimensionId() {
        IConfigBean bean = getServiceConfigBean();
        return bean != null ? bean.getProperty("TAG_NODE_DIMENSION_ID", null) : null;
    }

}
