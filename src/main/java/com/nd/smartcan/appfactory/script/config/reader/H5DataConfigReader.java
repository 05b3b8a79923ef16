/*
 * Reads an H5 component's service, pages and widgets config from JSON files under the component's
 * i18n directory. Pages and widgets come from a subdirectory named after the language. Only the
 * service config has a fallback: when its file gives nothing, the preset service data is used. The
 * app config comes unchanged from the base class.
 */
package com.nd.smartcan.appfactory.script.config.reader;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;

import java.util.Map;

public class H5DataConfigReader extends ConfigReader implements IH5ConfigReader {

    private static final String SERVICE_JSON_RELATIVE_PATH = "i18n/service.json";
    /**
     * The %s is replaced by mLanguage, so "en" gives "i18n/en/pages.json".
     */
    private static final String PAGES_JSON_RELATIVE_PATH   = "i18n/%s/pages.json";
    private static final String WIDGETS_JSON_RELATIVE_PATH = "i18n/%s/widgets.json";

    public H5DataConfigReader(Context context, LightComponent lightComponent, String language) {
        super(context, lightComponent, language);
    }

    @Override
    public Map<String, Object> getServiceConfig() {
        Map<String, Object> result = getDataConfig(mContext, mLightComponent, SERVICE_JSON_RELATIVE_PATH);
        // Without a component service config, fall back to the preset service config
        if(result == null) {
            // The preset service map is keyed by component id. If it has no entry for this
            // component, the result stays null.
            Map<String, Map<String, Object>> tempServiceJson = Json2JavaUtil.presetServiceToMap(AppFactory.instance().getJsonFactory());
            result = tempServiceJson.get(mLightComponent.getComponentId());
        }
        return result;
    }

    @Override
    public Map<String, Object> getPagesConfig() {
        // No fallback applies here, so a missing file for this language returns null.
        String relativeFilePath = String.format(PAGES_JSON_RELATIVE_PATH, mLanguage);
        return getDataConfig(mContext, mLightComponent, relativeFilePath);
    }

    @Override
    public Map<String, Object> getWidgetsConfig() {
        String relativeFilePath = String.format(WIDGETS_JSON_RELATIVE_PATH, mLanguage);
        return getDataConfig(mContext, mLightComponent, relativeFilePath);
    }

}
