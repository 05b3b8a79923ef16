/*
 * Serves the config of components that ship inside the app, and of a null component, from the
 * preset JSON data held by the AppFactory singleton rather than from component files. It
 * implements both the H5 and the React reader interfaces, so both config classes use it for
 * asset-stored components. Jssdk names are still read through the base class, opened from the
 * assets.
 */
package com.nd.smartcan.appfactory.script.config.reader;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainAppConfigReader extends  ConfigReader implements IH5ConfigReader, IReactConfigReader {


    public MainAppConfigReader(Context context, LightComponent lightComponent, String language) {
        super(context, lightComponent, language);
    }

    @Override
    public Map<String, Object> getServiceConfig() {
        // The empty map is returned only when the preset data or the component is missing.
        // Otherwise it is replaced by the lookup, which is null for an id that is not found.
        Map<String, Object> service = new HashMap<>();
        Map<String, Map<String, Object>> tempServiceJson = Json2JavaUtil.presetServiceToMap(AppFactory.instance().getJsonFactory());
        if (tempServiceJson != null && mLightComponent != null) {
            service = tempServiceJson.get(mLightComponent.getComponentId());
        } else{
            Logger.e(MainAppConfigReader.class, "getService Config error, service config at assert folder is null");
        }

        return service;
    }

    @Override
    public Map<String, Object> getPagesConfig() {
        return Json2JavaUtil.presetPagesToMap(AppFactory.instance().getJsonFactory(), mLanguage);
    }

    @Override
    public Map<String, Object> getWidgetsConfig() {
        // Copies the preset widgets into a fresh anonymous HashMap. Callers can then add or remove
        // entries without touching the map the preset data returned.
        return new HashMap<String, Object>() {{
            putAll(Json2JavaUtil.presetWidgeToMap(AppFactory.instance().getJsonFactory(), mLanguage));
        }};
    }

    @Override
    public Map<String, Object> getPageController() {
        return Json2JavaUtil.presetPageControllerToMap(AppFactory.instance().getJsonFactory());
    }

    @Override
    public List<String> getJssdkNames() {
        List<String> result = null;
        // A null component has no dependency file, so an empty list is returned. An IOException
        // while reading also gives an empty list. When no dependency path exists, readJssdkNames
        // returns null, and that null is passed through.
        if (mLightComponent == null) {
            result = Collections.emptyList();
        } else {
            try {
                result = readJssdkNames(mContext, mLightComponent);
            } catch (IOException e) {
                Logger.e(MainAppConfigReader.class, "getJssdkNames error, jssdk file at assert folder is null");
                result = Collections.emptyList();
            }
        }
        return result;
    }
}
