/*
 * Shared base of the config readers: it keeps the context, component and language, returns the
 * app-wide config map, and parses a component's JSON config files from its storage directory. A
 * data file may hold a single object, which is used whole. It may instead hold an array of
 * per-component entries, from which the entry whose namespace and name match the component id is
 * picked. The jssdk dependency names are read from either the app assets or the file system,
 * depending on the component's location.
 */
package com.nd.smartcan.appfactory.script.config.reader;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public abstract class ConfigReader implements IConfigReader {

    /**
     * These keys are looked up in each array entry by getDataConfigByComponentId. Namespace and
     * name together form the component id, and the properties value is the config that is
     * returned.
     */
    private static final String KEY_NAME = "component.name";
    private static final String KEY_NAMESPACE = "component.namespace";
    private static final String KEY_PROPERTIES = "properties";

    private static final String PREFIX_PLUGIN_COMPONENT_ID = "com.nd.sdp.plugin";

    protected Context mContext;
    protected LightComponent mLightComponent;
    protected String mLanguage;


    public ConfigReader(Context context, LightComponent lightComponent, String language) {
        mContext = context;
        mLightComponent = lightComponent;
        mLanguage = language;
    }

    /**
     * Every reader and every component get the same app-wide map from the AppFactory singleton.
     */
    @Override
    public Map<String, Object> getAppConfig() {
        return AppFactory.instance().getConfigMap();
    }


    /**
     * Returns null when the component is stored in the assets, when the file cannot be read, or
     * when its content is not valid JSON. H5DataConfigReader relies on that null to fall back to
     * the preset service config. The component must not be null.
     */
    protected Map<String, Object> getDataConfig(Context context, LightComponent component, String fileRelativePath) {
        Map<String, Object> result = null;

        if (component.getLocation() != LightComponent.Location.ASSET) {
            String lightAppPath = Path.getPath(context, component);
            // The file is resolved against the component's directory, for example that directory
            // plus "app/service.json".
            File serviceFile = new File(lightAppPath, fileRelativePath);

            try {
                String jsonStr = FileUtils.readFileToString(serviceFile, "utf-8");
                Json2Std parser = new Json2Std(jsonStr);
                if (parser.isMap()) {
                    result = parser.getResultMap();
                } else if (parser.isValidJson()) {
                    List<Object> objects = parser.getResultArray();
                    result = getDataConfigByComponentId(objects, component.getComponentId());
                }

            } catch (IOException e) {
                // A missing or unreadable file is only printed, so the method returns null.
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Returns the properties of the first entry whose "namespace.name" equals componentId exactly.
     * For example, namespace "com.example" with name "demo" matches the id "com.example.demo".
     * Non-map entries are skipped. A null list, an empty id, or no match gives a new empty map
     * rather than null.
     */
    protected Map<String, Object> getDataConfigByComponentId(List<Object> configs, String componentId) {

        if (configs != null && !TextUtils.isEmpty(componentId)) {
            for (Object data : configs) {
                if (data instanceof Map) {
                    try {
                        Map<String, Object> config = (Map<String, Object>) data;
                        String name = MapHelper.getStringValueByKey(config, KEY_NAME, "");
                        String namespace = MapHelper.getStringValueByKey(config, KEY_NAMESPACE, "");

                        // A missing name or namespace defaults to "", so an entry lacking both
                        // formats to "." and only matches that id.
                        if (componentId.contentEquals(String.format("%s.%s", namespace, name))) {
                            return MapHelper.getMapByKey(config, KEY_PROPERTIES);
                        }
                    } catch (ClassCastException e) {
                        // The failing entry is logged and skipped, and the loop goes on to the
                        // next one.
                        Logger.e(ConfigReader.class, String.format("cast component: %s config to map error", componentId));
                    }
                }

            }
            return new HashMap<>();
        }

        return new HashMap<>();
    }


    /**
     * Returns null when Path gives no dependency file path. Otherwise it returns the keys of the
     * top-level JSON object in that file, and an empty object gives an empty list. Open and read
     * errors reach the caller as IOException.
     */
    protected List<String> readJssdkNames(Context context, LightComponent component) throws IOException {
        String jssdkpath = Path.getJssdkDependenciesFilePath(context, component);

        List<String> jssdkNames = null;
        if (!TextUtils.isEmpty(jssdkpath)) {
            jssdkNames = new ArrayList<>();
            InputStream is = null;
            // For an asset component the path is opened relative to the APK assets; for any other
            // component it is a file system path.
            if(component.getLocation() == LightComponent.Location.ASSET) {
                is = context.getAssets().open(jssdkpath);
            } else {
                is = new FileInputStream(jssdkpath);
            }

            if (is != null) {
                // The keys of the dependencies object are the jssdk names, the values their versions
                InputStreamReader isr = new InputStreamReader(is);
                JsonReader reader = new JsonReader(isr);
                try {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        jssdkNames.add(name);
                        // Each value is consumed so the reader moves on to the next key. A number
                        // is accepted in its string form, while an object or array value makes
                        // JsonReader throw IllegalStateException.
                        reader.nextString();
                    }
                    reader.endObject();
                } finally {
                    // Closing the JsonReader also closes the wrapped reader and stream, even when
                    // parsing fails partway.
                    reader.close();
                }
            }
        }

        return jssdkNames;
    }

}
