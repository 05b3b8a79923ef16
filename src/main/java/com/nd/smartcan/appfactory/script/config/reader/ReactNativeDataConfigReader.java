/*
 * Reads a hot-fixed React Native component's config from JSON files in its storage directory. The
 * service and page controller files are in the app folder, and pages and widgets are in a
 * language-named folder under config. Each getter returns null when its file is absent or
 * unreadable, as getDataConfig does. There is no fallback to preset data.
 */
package com.nd.smartcan.appfactory.script.config.reader;

import android.content.Context;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReactNativeDataConfigReader extends ConfigReader implements IReactConfigReader {

    private static final String SERVICE_JSON_RELATIVE_PATH  = "app/service.json";
    private static final String PAGE_CONTROLLER_JSON_RELATIVE_PATH  = "app/page_controller.json";

    /**
     * The %s takes mLanguage, so "zh-CN" gives "config/zh-CN/pages.json".
     */
    private static final String PAGES_JSON_RELATIVE_PATH    = "config/%s/pages.json";
    private static final String WIDGETS_JSON_RELATIVE_PATH  = "config/%s/widgets.json";


    public ReactNativeDataConfigReader(Context context, LightComponent lightComponent, String language) {
        super(context, lightComponent, language);
    }

    @Override
    public Map<String, Object> getServiceConfig() {
        return getDataConfig(mContext, mLightComponent, SERVICE_JSON_RELATIVE_PATH);
    }

    @Override
    public Map<String, Object> getPagesConfig() {
        String relativeFilePath = String.format(PAGES_JSON_RELATIVE_PATH, mLanguage);
        return getDataConfig(mContext, mLightComponent, relativeFilePath);
    }

    @Override
    public Map<String, Object> getWidgetsConfig() {
        String relativeFilePath = String.format(WIDGETS_JSON_RELATIVE_PATH, mLanguage);
        return getDataConfig(mContext, mLightComponent, relativeFilePath);
    }

    @Override
    public Map<String, Object> getPageController() {
        // This goes through the same lookup as the other files, so an array-shaped
        // page_controller.json is narrowed to this component's entry.
        return getDataConfig(mContext, mLightComponent, PAGE_CONTROLLER_JSON_RELATIVE_PATH);
    }

    @Override
    public List<String> getJssdkNames() {
        List<String> result = null;
        try {
            result = readJssdkNames(mContext, mLightComponent);
        } catch (IOException e) {
            Logger.e(ReactNativeDataConfigReader.class, "read jssdk error: " + e.getMessage());
            result = Collections.emptyList();
        }
        return result;
    }


}
