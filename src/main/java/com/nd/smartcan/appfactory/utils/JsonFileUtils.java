/*
 * Loads JSON text from app assets, local files or http(s) URLs and turns it into plain Java
 * values: a JSONObject becomes an ordered Map, a JSONArray becomes a List, and JSON null becomes
 * Java null. parseJson is the shared entry point. parseBuildProperty and parseWidget reshape its
 * result into maps keyed by component id or widget id, and return null when the top-level value
 * has the wrong shape. Read and parse failures are logged and returned as null, not thrown.
 * parserNewComponent reads no file itself; it filters the components preset supplied by the
 * AppFactory json factory.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * json 配置文件的读取
 */
public final class JsonFileUtils {
    private static final String TAG = "JsonFileUtils";
    /**
     * Captures the text between the first "${" and the next "}", e.g. "${host}/index" yields
     * "host".
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

    private JsonFileUtils() {
    }

    /**
     * Reads the whole stream as UTF-8 and closes it even when reading throws, so callers pass
     * freshly opened streams and never close them.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** assets 中的文件内容，读不到时为 null */
    public static String getJosnFromFile(Context context, String assetPath) {
        if (context == null || assetPath == null) {
            return null;
        }
        try {
            return read(context.getAssets().open(assetPath));
        } catch (IOException e) {
            Logger.d(TAG, "no asset " + assetPath);
            return null;
        }
    }

    /** http(s) 地址或本地文件路径的内容，读不到时为 null */
    public static String getJsonStringFromHttpOrLocal(String pathOrUrl) {
        if (pathOrUrl == null) {
            return null;
        }
        try {
            if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
                return read(new URL(pathOrUrl).openStream());
            }
            return read(new FileInputStream(pathOrUrl));
        } catch (IOException e) {
            Logger.w(TAG, "can't read " + pathOrUrl + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * json 文件（isAsset 时为 assets 中的路径）转成 Map/List/String...，读不到或不是合法 json 时为 null
     */
    public static Object parseJson(Context context, String path, boolean isAsset) {
        String json = isAsset ? getJosnFromFile(context, path) : getJsonStringFromHttpOrLocal(path);
        if (json == null) {
            return null;
        }
        try {
            // The top-level value may be an object, an array or a scalar; toJava converts nested
            // containers recursively.
            return toJava(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            Logger.w(TAG, path + " is not json: " + e.getMessage());
            return null;
        }
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // The LinkedHashMap keeps the order in which JSONObject.keys() returns the keys.
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes a real null, so callers can use plain null checks on map values.
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * build.json（[{component:{namespace,name}, properties:{...}}]）：组件 id -> 属性
     */
    public static Map<String, Map<String, Object>> parseBuildProperty(Context context, String path, boolean isAsset) {
        Object json = parseJson(context, path, isAsset);
        if (!(json instanceof List)) {
            return null;
        }
        Map<String, Map<String, Object>> result = new LinkedHashMap<String, Map<String, Object>>();
        for (Object item : (List) json) {
            // Skips items that are not maps, lack a component map, miss namespace or name, or have
            // properties that are not a map. When ids repeat, the last properties win.
            if (!(item instanceof Map) || !(((Map) item).get("component") instanceof Map)) {
                continue;
            }
            Map component = (Map) ((Map) item).get("component");
            Object properties = ((Map) item).get("properties");
            if (component.get("namespace") != null && component.get("name") != null && properties instanceof Map) {
                result.put(ProtocolUtils.getComId(component.get("namespace").toString(), component.get("name").toString()),
                        (Map<String, Object>) properties);
            }
        }
        return result;
    }

    /**
     * widgets.json：widget id -> widget
     */
    public static Map<String, Map<String, Object>> parseWidget(Context context, String path, boolean isAsset) {
        Object json = parseJson(context, path, isAsset);
        if (!(json instanceof Map)) {
            return null;
        }
        Map<String, Map<String, Object>> result = new LinkedHashMap<String, Map<String, Object>>();
        for (Object entry : ((Map) json).entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getValue() instanceof Map) {
                result.put(e.getKey().toString(), (Map<String, Object>) e.getValue());
            }
        }
        return result;
    }

    /**
     * "${name}..." 中的 name；没有占位符时原样返回
     */
    public static String extractString(String value) {
        if (value == null) {
            return null;
        }
        Matcher matcher = PLACEHOLDER.matcher(value);
        // Only the first placeholder is used; a string without one, such as "abc", comes back
        // unchanged.
        return matcher.find() ? matcher.group(1) : value;
    }

    /**
     * 组件配置中类型为 type（如 online-h5、local-h5）的组件：组件 id -> AnnounceJsonBean（host 为该类型的 host）。
     * 配置取自 assetPath 对应的预置配置（app_factory/app/components.json -> /app/components.json）。
     */
    public static Map<String, AnnounceJsonBean> parserNewComponent(Context context, String assetPath, String type) {
        Map<String, AnnounceJsonBean> result = new HashMap<String, AnnounceJsonBean>();
        // presetComponentToBeanMap never returns null, so this loop needs no guard.
        Map<String, ComponentJsonBean> components = Json2JavaUtil.presetComponentToBeanMap(AppFactory.instance().getJsonFactory());
        for (Map.Entry<String, ComponentJsonBean> entry : components.entrySet()) {
            ComponentJsonBean bean = entry.getValue();
            // Components without a type value are skipped.
            if (bean.getType() != null && bean.getType().contains(type)) {
                result.put(entry.getKey(), bean.toAnnounceJsonBean(type));
            }
        }
        return result;
    }
}
