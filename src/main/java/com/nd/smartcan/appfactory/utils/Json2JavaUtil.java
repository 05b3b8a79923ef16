/*
 * Reads preset configuration through an IJsonFactory, which returns parsed maps or lists by path,
 * and reshapes it into lookup maps keyed by component id, widget id, page id or route source.
 * App-wide files come from fixed /app/ paths, while widget and page files are looked up per
 * language with the fallback chain in getEnvMap. Component ids come from getComId, which combines
 * each item's component namespace and name. Items with an incomplete id or unusable properties are
 * dropped instead of failing. A null factory makes each public method return null or, where
 * documented, an empty map.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把 IJsonFactory 给出的预置配置（/app/*.json、/[语言]/pages/*.json）转成框架使用的结构
 */
public final class Json2JavaUtil {

    /**
     * The language used when neither the requested language nor its base language has a pages
     * file.
     */
    static final String DEFAULT_ENV = "zh-CN";

    private Json2JavaUtil() {
    }

    /**
     * A null guard for map lookups, so callers need not check the factory.
     */
    private static Map<String, Object> getMap(IJsonFactory factory, String path) {
        return factory == null ? null : factory.getMapByPath(path);
    }

    /** [语言]/pages/xxx.json，没有该语言（如 en-US）时用其语种（en），再没有时用 zh-CN */
    private static Map<String, Object> getEnvMap(IJsonFactory factory, String env, String file) {
        Map<String, Object> map = null;
        if (env != null && env.trim().length() > 0) {
            map = getMap(factory, "/" + env.trim() + "/pages/" + file);
            if (map == null && env.contains("-")) {
                map = getMap(factory, "/" + env.substring(0, env.indexOf('-')).trim() + "/pages/" + file);
            }
        }
        if (map == null) {
            map = getMap(factory, "/" + DEFAULT_ENV + "/pages/" + file);
        }
        return map;
    }

    /** 组件 id -> component 中的 namespace.name，不完整时为 null */
    private static String getComId(Object item) {
        // Returns null unless the item is a map holding a component map with both namespace and
        // name. A non-null id therefore lets callers cast the item to Map without further checks.
        if (!(item instanceof Map)) {
            return null;
        }
        Object component = ((Map) item).get("component");
        if (!(component instanceof Map)) {
            return null;
        }
        Object namespace = ((Map) component).get("namespace");
        Object name = ((Map) component).get("name");
        if (namespace == null || name == null) {
            return null;
        }
        return ProtocolUtils.getComId(namespace.toString(), name.toString());
    }

    /** [{component, properties}] -> 组件 id -> properties */
    private static Map<String, Map<String, Object>> listToPropertiesMap(List<Object> list) {
        if (list == null) {
            return null;
        }
        // Insertion order follows the list, and a later item with the same component id replaces
        // the earlier properties. Items without a valid id, or with properties that are not a map,
        // are skipped.
        Map<String, Map<String, Object>> result = new LinkedHashMap<String, Map<String, Object>>();
        for (Object item : list) {
            String comId = getComId(item);
            Object properties = comId == null ? null : ((Map) item).get("properties");
            if (properties instanceof Map) {
                result.put(comId, (Map<String, Object>) properties);
            }
        }
        return result;
    }

    /** /app/service.json：组件 id -> 服务属性 */
    public static Map<String, Map<String, Object>> presetServiceToMap(IJsonFactory factory) {
        return listToPropertiesMap(factory == null ? null : factory.getListByPath("/app/service.json"));
    }

    /** /app/datasource.json：widget id -> 数据源属性 */
    public static Map<String, Map<String, Object>> presetDatasourceToMap(IJsonFactory factory) {
        return listToPropertiesMap(factory == null ? null : factory.getListByPath("/app/datasource.json"));
    }

    /** /[语言]/pages/widgets.json：widget id -> widget */
    public static Map<String, Map<String, Object>> presetWidgeToMap(IJsonFactory factory, String env) {
        Map<String, Object> map = getEnvMap(factory, env, "widgets.json");
        if (map == null) {
            return null;
        }
        // Only entries whose value is a map are kept; scalar or list values at the top level of
        // widgets.json are dropped.
        Map<String, Map<String, Object>> result = new LinkedHashMap<String, Map<String, Object>>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof Map) {
                result.put(entry.getKey(), (Map<String, Object>) entry.getValue());
            }
        }
        return result;
    }

    /** /[语言]/pages/pages.json：页面 id -> 页面配置 */
    public static Map<String, Object> presetPagesToMap(IJsonFactory factory, String env) {
        return getEnvMap(factory, env, "pages.json");
    }

    /** /app/page_attributes.json：组件 id -> 页面名 -> 页面属性 */
    public static Map<String, Object> presetPageAttrToMap(IJsonFactory factory) {
        return getMap(factory, "/app/page_attributes.json");
    }

    /** /app/page_controller.json，没有时为空 Map */
    public static Map<String, Object> presetPageControllerToMap(IJsonFactory factory) {
        Map<String, Object> map = getMap(factory, "/app/page_controller.json");
        // Returning an empty map instead of null lets callers look up controllers without a null
        // check.
        return map == null ? new HashMap<String, Object>() : map;
    }

    /** /app/routes.json：源地址 -> 目标地址 */
    public static Map<String, String> presetRouteToRouteBean(IJsonFactory factory) {
        Map<String, Object> map = getMap(factory, "/app/routes.json");
        if (map == null) {
            return null;
        }
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Null targets are dropped, and any other value is stored through toString.
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return result;
    }

    /** /app/components.json：组件 id -> ComponentJsonBean，没有时为空 Map */
    public static Map<String, ComponentJsonBean> presetComponentToBeanMap(IJsonFactory factory) {
        // Unlike the other list readers, this one returns an empty map, not null, when the file or
        // the factory is missing.
        Map<String, ComponentJsonBean> result = new LinkedHashMap<String, ComponentJsonBean>();
        List<Object> list = factory == null ? null : factory.getListByPath("/app/components.json");
        if (list == null) {
            return result;
        }
        for (Object item : list) {
            String comId = getComId(item);
            if (comId == null) {
                continue;
            }
            Map itemMap = (Map) item;
            // This cast and the later namespace and name reads cannot fail here, because getComId
            // already checked them.
            Map component = (Map) itemMap.get("component");
            List<String> types = new ArrayList<String>();
            Map<String, Map> typeMaps = new HashMap<String, Map>();
            Object typeList = itemMap.get("type");
            if (typeList instanceof List) {
                // Each entry of the type list names another key of the same item that holds that
                // type's settings, e.g. type ["online-h5"] with an "online-h5" map beside it. Null
                // entries are skipped, and a type without such a map is still listed.
                for (Object type : (List) typeList) {
                    if (type == null) {
                        continue;
                    }
                    types.add(type.toString());
                    Object typeMap = itemMap.get(type.toString());
                    if (typeMap instanceof Map) {
                        typeMaps.put(type.toString(), (Map) typeMap);
                    }
                }
            }
            result.put(comId, new ComponentJsonBean(component.get("namespace").toString(),
                    component.get("name").toString(), types, typeMaps));
        }
        return result;
    }
}
