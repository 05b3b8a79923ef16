package com.nd.smartcan.datalayer.cache;

import java.util.Map;

/**
 * 一类缓存数据的标识：命名空间 + 名称；languageSensitive 时按应用语言分开缓存；
 * extendInfo 中 "dbName" 指定所在数据库
 */
public class Api {

    /** The namespace; a DAO may change it (e.g. add the user's id) and hand the Api back with setApi. */
    public String ns;
    private final String mName;
    private final boolean mLanguageSensitive;
    private final Map<String, Object> mExtendInfo;

    public Api(String namespace, String name, boolean languageSensitive, Map<String, Object> extendInfo) {
        ns = namespace;
        mName = name;
        mLanguageSensitive = languageSensitive;
        mExtendInfo = extendInfo;
    }

    public String getNamespace() {
        return ns;
    }

    public String getName() {
        return mName;
    }

    public boolean isLanguageSensitive() {
        return mLanguageSensitive;
    }

    public Map<String, Object> getExtendInfo() {
        return mExtendInfo;
    }

    /**
     * @return extendInfo 中的 dbName，没有时为 null
     */
    public String getDbName() {
        Object db = mExtendInfo == null ? null : mExtendInfo.get("dbName");
        return db == null ? null : db.toString();
    }
}
