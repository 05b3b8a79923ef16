/*
 * Resolves the resource-config host from the app factory's service configuration and stores it in
 * the TempUrl singleton. initUrl() substitutes COMPONENT_ID when no component id was set, then
 * delegates to initUrl(String). That method reads the host from the given component's service bean
 * and, if the result is blank, from the default component's bean with a built-in default URL.
 * setComponentId only takes effect if it is called before the first initialization, because
 * TempUrl.checkHasInit stops calling initUrl once hasInit is true.
 */
package com.nd.hy.android.refactor.elearning.carlibrary;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.core.restful.ClientResourceUtils;

public class SdpConfigUtil {
    public static final String TAG = SdpConfigUtil.class.getName();
    public static final String COMPONENT_ID = "com.nd.sdp.component.el-rescard";
    /**
     * Set by setComponentId. TextUtils.isEmpty treats both null and "" as unset, and in that case
     * checkComponentId replaces it with COMPONENT_ID.
     */
    private static String componentId;
    private static final String RESOURCE_CONFIG_FORMAL_URL = "http://resource-config-service.example";
    public static final String RESOURCE_CONFIG_HOST     = "resource_config_host";


    public static final String CATEGORIES_ID = "news_id";

    public SdpConfigUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setComponentId(String componentId) {
        SdpConfigUtil.componentId = componentId;
    }

    public static void initUrl() {
        checkComponentId();
        initUrl(componentId);
    }

    private static void checkComponentId() {
        if (TextUtils.isEmpty(componentId)) {
            componentId = COMPONENT_ID;
        }
    }

    /**
     * If the first bean exists but has no host, getProperty returns "", which is blank, so the
     * default component's bean is consulted. If that bean is absent, "" is stored; if the first
     * bean was null as well, null is stored. hasInit is set to true on every path, so an empty or
     * null result is not retried later.
     */
    public static void initUrl(String componentId) {
        String resourceConfigUrl = null;

        IConfigBean configBean = getServiceBean(componentId);

        if (configBean != null) {
            resourceConfigUrl = configBean.getProperty(RESOURCE_CONFIG_HOST, "");
            Log.d(TAG, "resource_host:" + resourceConfigUrl);
        }

        if (StringUtil.isBlank(resourceConfigUrl)) {
            IConfigBean configBeanChannel = getServiceBean(COMPONENT_ID);
            if (configBeanChannel != null) {
                resourceConfigUrl = configBeanChannel.getProperty(RESOURCE_CONFIG_HOST,
                        RESOURCE_CONFIG_FORMAL_URL);
                Log.d(TAG, "resource_host Channel:" + resourceConfigUrl);
            }
        }

        TempUrl.INSTANCE.setResourceConfigUrl(resourceConfigUrl);
        TempUrl.INSTANCE.setHasInit(true);
    }

    private static IConfigBean getComponentBean(String componentId) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean bean = configManager.getComponentConfigBean(componentId);
        return bean;
    }

    private static IConfigBean getServiceBean(String componentId) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean bean = configManager.getServiceBean(componentId);
        return bean;
    }

    /**
     * 请求language
     */
    public static String getLanguage() {
        String language = "";
        try {
            language = ClientResourceUtils.getAppMafAcceptLanguage();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return language;
    }
}
