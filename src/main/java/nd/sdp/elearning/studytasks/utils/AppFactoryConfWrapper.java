package nd.sdp.elearning.studytasks.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Reads the study task component's service settings (G_app_service) under the component id the component
 * hands in at start.
 */
public class AppFactoryConfWrapper {

    /** Service setting of the task server's base url. */
    public static final String KEY_TASK_HOST = "elemytask_host";

    private static String componentId = "com.nd.sdp.component.ele-compulsory-learning-business";

    private AppFactoryConfWrapper() {
    }

    public static void setComponentId(String id) {
        if (!TextUtils.isEmpty(id)) {
            componentId = id;
        }
    }

    public static String getComponentId() {
        return componentId;
    }

    /**
     * The value of a service setting of the component, or the default when the component has no service
     * settings or leaves this one empty.
     */
    public static String readServiceConfigString(String key, String defaultValue) {
        AppFactory factory = AppFactory.instance();
        IConfigBean bean = factory == null || factory.getConfigManager() == null ? null
                : factory.getConfigManager().getServiceBean(componentId);
        String value = bean == null ? null : bean.getProperty(key, defaultValue);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
