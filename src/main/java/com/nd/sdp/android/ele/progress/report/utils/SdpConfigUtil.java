/*
 * Resolves the progress service base URL from the app's configuration manager and stores it in
 * EleReportUrl. The built-in default is used when no config bean exists for the elearning-configs
 * component.
 */
package com.nd.sdp.android.ele.progress.report.utils;

import com.nd.sdp.android.ele.progress.report.service.EleReportUrl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class SdpConfigUtil {

    private static final String ELE_CONFIG_COMPONENT_ID = "com.nd.sdp.component.elearning-configs";

    private static final String PROGRESS_HOST = "business_course_progress_host";
    private static final String PROGRESS_FORMAL_URL = "https://report-service.example";


    public static void initUrl() {
        String progressUrl = PROGRESS_FORMAL_URL;

        IConfigBean serviceConfigBean = getServiceBean(ELE_CONFIG_COMPONENT_ID);
        if (serviceConfigBean != null) {
            // The default is passed again, so a bean without the business_course_progress_host key
            // still yields a URL.
            progressUrl = serviceConfigBean.getProperty(PROGRESS_HOST, PROGRESS_FORMAL_URL);
        }

        EleReportUrl.INSTANCE.setProgressUrl(progressUrl);
    }

    private static IConfigBean getComponentBean(String componentId) {
        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager.getComponentConfigBean(componentId);
    }

    private static IConfigBean getServiceBean(String componentId) {
        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager.getServiceBean(componentId);
    }
}
