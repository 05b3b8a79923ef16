/*
 * Reads this component's settings from the app factory configuration. It publishes the resource
 * gateway URL to EfvUrl and, when one is configured, the video key host to EleVideoHostHelper.
 * setComponentId only affects the no-argument initUrl, which falls back to a default id, and
 * ServiceManager needs initUrl to have run first.
 */
package com.nd.sdp.android.efv.utils;

import android.text.TextUtils;

import com.nd.sdp.android.efv.service.EfvUrl;
import com.nd.sdp.ele.android.video.common.m3u8.EleVideoHostHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * <p> 分发内连url时，需要组件id
 * <p> 用于读取sdp配置，初始化必要的url
 */
public class SdpConfigUtil {

    private static String componentId;

    private static final String RESOURCE_HOST = "elFullscreenVideo_resourceGateway";
    private static final String RESOURCE_FORMAL_URL = "http://resource-gateway.example";

    private static final String VIDEOKEY_HOST = "videokey_host";

    private static final String COMPONENT_ID = "com.nd.sdp.component.ele-resources-activity";

    public SdpConfigUtil() {
    }

    public static void setComponentId(String componentId) {
        SdpConfigUtil.componentId = componentId;
    }

    /**
     * 未设置componentId时使用默认组件id
     */
    public static void initUrl() {
        checkComponentId();
        initUrl(componentId);
    }

    public static void initUrl(String componentId) {
        // Starting from the built-in gateway URL means a missing config bean or property still
        // leaves a resource URL set.
        String resUrl = RESOURCE_FORMAL_URL;
        String videoKeyHostUrl = null;

        IConfigBean componentServiceBean = getServiceBean(componentId);
        if (componentServiceBean != null) {

            resUrl = componentServiceBean.getProperty(RESOURCE_HOST, RESOURCE_FORMAL_URL);

            videoKeyHostUrl = componentServiceBean.getProperty(VIDEOKEY_HOST, "");
        }

        // The video key host is replaced only when the config supplies a non-empty value.
        if (!TextUtils.isEmpty(videoKeyHostUrl)) {
            EleVideoHostHelper.INSTANCE.setVideoKeyHost(videoKeyHostUrl);
        }
        // The URL is set before the init flag, so a passing ServiceManager check finds it ready;
        // this runs even when no config bean exists.
        EfvUrl.INSTANCE.setResourceUrl(resUrl);
        EfvUrl.INSTANCE.setHasInit();

    }

    private static void checkComponentId() {
        if (TextUtils.isEmpty(componentId)) {
            componentId = COMPONENT_ID;
        }
    }

    private static IConfigBean getServiceBean(String componentId) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager.getServiceBean(componentId);
    }
}
