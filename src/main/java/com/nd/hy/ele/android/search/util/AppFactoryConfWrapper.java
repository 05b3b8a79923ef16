/*
 * Reads the search component's settings from the app-factory configuration, keyed by a component
 * id held in a static field. setComponentId stores the id and creates the shared instance, and get
 * refuses to run until that id is non-null. The instance getters each pair a key with a hard-coded
 * default and pass them to the static readers. Those readers fetch the component's config bean and
 * fall back to the caller's default when no bean exists. getHostByEframe instead asks
 * EleConfigPropertyUtils for the host entry of an environment key under the same component id.
 */
package com.nd.hy.ele.android.search.util;

import android.util.Log;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * appfactory配置参数的封装类
 */
public class AppFactoryConfWrapper {

    public static final String COMPONENT_KEY_SEARCH_TYPE = "search_type";

    public static final String COMPONENT_KEY_COURSE_CMP_DOMAIN = "course_cmp_domain";

    public static final String COMPONENT_KEY_SHOW_TASK = "show_task";


    /**
     * Shared instance, created lazily by whichever of setComponentId or get runs first.
     */
    private static AppFactoryConfWrapper wrapper;

    /**
     * Static, so every instance and both static readers use the id from the most recent
     * setComponentId call; it is null until that call.
     */
    private static String componentId = null;


    private AppFactoryConfWrapper() {

    }

    /**
     * 封装入口：设置组件id
     *
     * @param componentId 组件id
     */
    public static AppFactoryConfWrapper setComponentId(String componentId) {

        // Each call overwrites the id even when the instance already exists, so later reads use
        // the newly set component's configuration.
        AppFactoryConfWrapper.componentId = componentId;

        String msg = String.format("setComponentId call. componentId:[%s]", componentId);
        Log.d("EleSearch", msg);

        // Returns the singleton, creating it if it does not exist yet.
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }


    public static AppFactoryConfWrapper get() {
        // Only the id is checked, so calling get after setComponentId(null) also throws this
        // error.
        if (AppFactoryConfWrapper.componentId == null) {
            throw new ExceptionInInitializerError("Please call setComponentId() to initialize Wrapper before get().");
        }

        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }

        return wrapper;
    }

    /**
     * 获取环境配置中的host，失败时返回空串
     */
    public String getHostByEframe(String key) {
        // Stays empty when the lookup throws, so callers receive an empty string rather than an
        // exception.
        String value = "";
        try {
            value = EleConfigPropertyUtils.getServerHost(componentId, key, "host");
            String msg = String.format("环境配置参数：%s,  hostUrl=%s, componentId=%s", key, value, componentId);
            Log.d("EleSearch", msg);

        } catch (Exception ignored) {

        }
        return value;
    }

    /**
     * 获取组件配置
     */
    public static String readComponentConfigString(String propertiesKey, String defaultPropertiesValue) {
        IConfigManager configmanager =  AppFactory.instance().getConfigManager();
        // Looks up the bean for the static componentId; when the manager returns no bean, the
        // caller's default comes back unchanged and nothing is logged.
        IConfigBean componentConfigBean = configmanager.getComponentConfigBean(componentId);
        if (null != componentConfigBean) {
            String propertiesValue = componentConfigBean.getProperty(propertiesKey, defaultPropertiesValue);
            String msg = String.format("componentConf propertiesKey=%s, propertiesValue=%s", propertiesKey, propertiesValue);
            Log.d("EleSearch", msg);

            return propertiesValue;
        } else {
            return defaultPropertiesValue;
        }
    }

    /**
     * 获取组件配置
     */
    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defaultPropertiesValue) {
        IConfigManager configmanager =  AppFactory.instance().getConfigManager();
        IConfigBean componentConfigBean = configmanager.getComponentConfigBean(componentId);
        if (null != componentConfigBean) {
            // Same lookup as the string reader, but the bean's getPropertyBool converts the stored
            // value and is given the caller's default.
            boolean propertiesValue = componentConfigBean.getPropertyBool(propertiesKey, defaultPropertiesValue);
            String msg = String.format("componentConf propertiesKey=%s, propertiesValue=%s", propertiesKey, propertiesValue);
            Log.d("EleSearch", msg);

            return propertiesValue;
        } else {
            return defaultPropertiesValue;
        }
    }

    /**
     * 是否展现作业和任务
     */
    public boolean isShowTask() {
        String appConfig = COMPONENT_KEY_SHOW_TASK;
        boolean defaultValue = false;
        // Passes false as the default, which is what comes back at least whenever the component
        // has no config bean.
        return readComponentConfigBoolean(appConfig, defaultValue);
    }



    public String getCourseDomain() {
        String appConfig = COMPONENT_KEY_COURSE_CMP_DOMAIN;
        String defaultValue = "com.nd.sdp.component.elearning-course/ecourse";
        return readComponentConfigString(appConfig, defaultValue);
    }

    public String getSearchType() {
        String appConfig = COMPONENT_KEY_SEARCH_TYPE;
        // The default is a comma-separated list of three search types, used when no bean is found.
        String defaultValue = "auxo-train,auxo-open-course,auxo-exam-center";
        return readComponentConfigString(appConfig, defaultValue);
    }

    /**
     * 获取搜索功能支持的配置，默认为空串
     */
    public String getSearchSupport() {
        String appConfig = "search_support";
        String defaultValue = "";
        return readComponentConfigString(appConfig, defaultValue);
    }



}
