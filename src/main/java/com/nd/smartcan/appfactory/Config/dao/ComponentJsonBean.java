/*
 * One entry of the component list: a namespace and name, the list of types the component comes in,
 * and a configuration map per type. toAnnounceJsonBean turns one type's configuration into an
 * announce_json row.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * G_app_components（components.json）中的一项：组件 namespace、name、类型列表及各类型的配置
 */
public class ComponentJsonBean {

    private final String mNamespace;
    private final String mName;
    private final List<String> mType;
    private final Map<String, Map> mTypeMaps;

    public ComponentJsonBean(String namespace, String name, List<String> type, Map<String, Map> typeMaps) {
        mNamespace = namespace;
        mName = name;
        mType = type;
        // A null type map is replaced by an empty one, so getTypeValue never dereferences null.
        // The type list is kept as given and may be null.
        mTypeMaps = typeMaps == null ? new HashMap<String, Map>() : typeMaps;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getName() {
        return mName;
    }

    public List<String> getType() {
        return mType;
    }

    public Map<String, Map> getTypeMaps() {
        return mTypeMaps;
    }

    /**
     * 类型 type（如 native-android、local-h5）配置中的 key 值
     */
    public Object getTypeValue(String type, String key) {
        Map map = mTypeMaps.get(type);
        return map == null ? null : map.get(key);
    }

    /**
     * 类型 type 的配置转成 announce_json 表的一行，host 取该类型配置的 host
     */
    public AnnounceJsonBean toAnnounceJsonBean(String type) {
        Object host = getTypeValue(type, "host");
        // A non-string host is stored as its toString text. A missing host, or an unknown type,
        // leaves host null.
        return new AnnounceJsonBean(mNamespace, mName, type, host == null ? null : host.toString());
    }
}
