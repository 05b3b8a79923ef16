// The settings component (com.nd.setting.guide.SettingComponent, named in G_app_components): reads its properties into ComponentConfig, builds the setting pages, registers
// its events (EventManager) and opens its pages (ComponentPageFactory).
package com.nd.setting.guide;

import android.content.Context;
import android.content.Intent;

import com.nd.setting.event.EventManager;
import com.nd.setting.module.setting.event.EventHelper;
import com.nd.setting.module.setting.helper.SettingPageHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class SettingComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.social.appsetting";

    /**
     * Default base URL, replaced by the base_url property when the component config is present.
     */
    private static String sBaseUploadingUrl = "http://appsetting.example/v0.1/";
    /** Cache size (bytes) at which reading the size clears the cache. */
    private static long sMaxClearCacheTriggerValue = 500L * 1024 * 1024;
    /** How often (ms) the cache clearing alarm fires. */
    private static long sClearCacheTimeInterval = 24L * 60 * 60 * 1000;

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        IConfigBean bean = getComponentConfigBean();
        // Without a config bean the three values keep their defaults.
        if (bean != null) {
            sBaseUploadingUrl = bean.getProperty("base_url", sBaseUploadingUrl);
            // The property is in megabytes while the field holds bytes: the default 500 MB is
            // passed as 500 and stored back as 500 × 1024 × 1024 = 524,288,000 bytes; multiplying
            // by long constants keeps a value such as 4096 MB from overflowing int.
            sMaxClearCacheTriggerValue = bean.getPropertyInt("max_clear_cache_trigger_mb",
                    (int) (sMaxClearCacheTriggerValue / 1024 / 1024)) * 1024L * 1024L;
            // The property is in hours, the field in milliseconds: the default 24 h gives 24 ×
            // 3,600,000 = 86,400,000 ms.
            sClearCacheTimeInterval = bean.getPropertyInt("clear_cache_interval_hours",
                    (int) (sClearCacheTimeInterval / 3600000)) * 3600000L;
        }
        // Runs even when bean is null; the settings page helper is initialised only after this, so
        // it receives ComponentConfig already filled.
        ComponentConfig.INSTANCE.init(bean);
        SettingPageHelper.INSTANCE.init(ComponentConfig.INSTANCE);
        EventHelper.INSTANCE.register();
        EventManager.INSTANCE.registerEvent(getContext(), getId());
        // the rows' events, answered by EventManager's general handler
        for (String event : new String[]{"com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME",
                "com.nd.social.appsetting.EVENT_APP_NEW_VERSION_BADGE", "handler_app_update_event",
                "com.nd.social.appsetting.EVENT_GET_CACHE_SIZE", "event_appsettting_get_cache_info"}) {
            // Each of the five events is registered under this component's id with the handler
            // name socialSettingHandler.
            AppFactory.instance().registerEvent(getContext(), event, getId(), "socialSettingHandler", true);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes EventHelper.register from afterInit; the AppFactory event registrations are left
        // as they are.
        EventHelper.INSTANCE.unRegister();
    }

    public static String getBaseUploadingUrl() {
        return sBaseUploadingUrl;
    }

    public static long getmMaxClearCacheTriggerValue() {
        return sMaxClearCacheTriggerValue;
    }

    public static long getClearCacheTimeInterval() {
        return sClearCacheTimeInterval;
    }

    public static IConfigBean getConfigBeanById(String componentId) {
        // Looks up any component's config bean by id through the app's config manager, not just
        // this component's.
        return AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return null;
        }
        Intent intent = ComponentPageFactory.INSTANCE.getPageIntent(context, pageUri.getPageUrl());
        // The wrapper is built from the class name of the activity the page intent targets; no
        // intent for the URL means no page.
        return intent == null ? null : new PageWrapper(intent.getComponent().getClassName());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Navigates only when the factory has an intent for the URL, so unknown pages are ignored
        // without notice.
        if (pageUri != null && ComponentPageFactory.INSTANCE.getPageIntent(context, pageUri.getPageUrl()) != null) {
            ComponentPageFactory.INSTANCE.goPage(context, pageUri.getPageUrl());
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable param) {
        // Passes every event call unchanged to EventManager and returns its answer.
        return EventManager.INSTANCE.receiveEvent(smcContext, methodName, param);
    }
}
