/*
 * Resolves the content library host from app-factory configuration and stores it in ContentLibUrl.
 * setComponentId records the id, which onInit supplies. initUrl() falls back to COMPONENT_ID when
 * no id is set, then looks up library_host in the service bean for that id. If that lookup yields
 * a blank value, it queries the COMPONENT_ID service bean with ARTICLE_FORMAL_URL as the default.
 * getCategoriesId reads news_id from the component config bean of the current id.
 */
package com.nd.hy.android.content.lib.player;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.content.lib.player.util.StringUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * sdpConfig配置工具类
 */
public class SdpConfigUtil {
    public static final String LIBRARY_HOST = "library_host";
    private static final String ARTICLE_FORMAL_URL = "https://content-api.example";
    public static final String COMPONENT_ID="com.nd.sdp.component.edu-studycontent";
    public static final String CATEGORIES_ID="news_id";
    /**
     * Set by setComponentId, or replaced by COMPONENT_ID in checkComponentId when it is empty.
     */
    private static String componentId;

    public static void setComponentId(String componentId) {
        SdpConfigUtil.componentId = componentId;
    }

    public static void initUrl() {
        checkComponentId();
        initUrl(componentId);
    }

    private static void checkComponentId() {
        if(TextUtils.isEmpty(componentId)){
            componentId=COMPONENT_ID;
        }
    }

    public static void initUrl(String componentIdComponent) {
        String contentLibUrl = null;
        IConfigBean configBean = getServiceBean(componentIdComponent);
        if (configBean != null) {
            contentLibUrl = configBean.getProperty(LIBRARY_HOST, "");
            Ln.d("echannel_new_host:" + contentLibUrl);
        }
        // Also reached when no service bean exists for the id, since contentLibUrl is then still
        // null.
        if (StringUtil.isBlank(contentLibUrl)) {
            IConfigBean configBeanChannel = getServiceBean(COMPONENT_ID);
            if (configBeanChannel != null) {
                // When the COMPONENT_ID service bean is missing too, contentLibUrl stays as it
                // was, so null or the blank first value is stored.
                contentLibUrl = configBeanChannel.getProperty(LIBRARY_HOST, ARTICLE_FORMAL_URL);
                Ln.d("echannel_new_host Channel:" + contentLibUrl);
            }
        }
        ContentLibUrl.INSTANCE.setContentLibUrl(contentLibUrl);
        // The flag is set even when no URL was found, so checkHasInit will not retry.
        ContentLibUrl.INSTANCE.setHasInit(true);
    }

    private static IConfigBean getComponentBean(String componentId){
        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager.getComponentConfigBean(componentId);
    }
    private static IConfigBean getServiceBean(String componentId){
        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager.getServiceBean(componentId);
    }

    /**
     * Reads from the component config bean, not the service bean that initUrl uses, and returns ""
     * when that bean is missing.
     */
    public static String getCategoriesId(){
        String categories_id="";
        IConfigBean componentBeanLocal=getComponentBean(componentId);
        if(componentBeanLocal!=null)
            categories_id=componentBeanLocal.getProperty(CATEGORIES_ID,"");
        Ln.d("news_id:" + categories_id);
        return categories_id;
    }
}
