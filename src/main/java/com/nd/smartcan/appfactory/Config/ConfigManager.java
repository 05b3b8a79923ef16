/*
 * Keeps the app's configuration in memory and serves it: page definitions, page attributes,
 * component entries, widgets and their events, service settings, data sources, and online and
 * local host addresses for H5 components. Each section is filled by an init method that parses
 * once under a lock on the ConfigManager class, which every instance shares; reset methods parse
 * again, and add methods merge extra entries without overwriting keys already present. Lookups
 * wrap map entries in ConfigBean objects and return null when the key is blank or the section has
 * not been loaded. Host data is used in both directions: getHostById reads the online map and
 * falls back to the local one, while getComIdByHost matches a URL against host prefixes and then
 * against several path patterns. Page lookups depend on initPageConfig or resetPageConfig having
 * run, and host resolution depends on the service settings being loaded first.
 */
package com.nd.smartcan.appfactory.Config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 配置信息管理器，实现IConfigManager接口
 */
public final class ConfigManager implements IConfigManager {

    private static final String TAG = "ConfigManager";

    private String CONFIG_ASSETS_PATH = "/pages/pages.json";

    /**
     * Set to a new object each time parsePageConfig finishes and set back to null by onDestory, so
     * it marks whether page parsing has completed.
     */
    private Object haveInitial = null;

    /**
     * Maps a page id to its page definition map; stays null until initPageConfig or
     * resetPageConfig runs, and after a parse it is non-null even when the parse found no pages.
     */
    private Map<String, Object> mAllConfig = null;

    /**
     * Component id to ComponentEntry, keyed by ProtocolUtils.getComId(namespace, name) of each
     * entry.
     */
    private Map<String, ComponentEntry> componentEntryMap = null;

    /**
     * Widget id to its properties map, after adaptWidget has copied the __parent and __top values
     * into it.
     */
    private Map<String, Map<String, Object>> mWidgetMap = null;
    /**
     * Widget id to the map under the widget's "event" key; widgets without an event map have no
     * entry here.
     */
    private Map<String, Map<String, Object>> mWidgetEvents = null;
    /**
     * Raw widget entries as parsed for the current environment, returned whole by getWidgetById.
     */
    private Map<String, Map<String, Object>> mWidgets = null;

    /**
     * Component id to a map of page name to that page's attribute map.
     */
    private Map<String, Object> mPageAttributes = null;

    private Context context = null;

    /**
     * Component id to its resolved host string; unlike most fields these two maps exist from
     * construction, so the no-argument initServiceComponentConfig only parses when mServiceMap is
     * still null.
     */
    private Map<String, String> mOnlineHostMap = new HashMap<>();
    private Map<String, String> mLocalHostMap = new HashMap<>();


    /**
     * Component id to service settings; setMapData also reads named values from these entries to
     * fill in hosts.
     */
    private Map<String, Map<String, Object>> mServiceMap = null;

    /**
     * Plugin id to data source settings, filled by parseDataSourceConfig and addDataSourceMap.
     */
    private Map<String, Map<String, Object>> mDataSourceMap = null;

    /**
     * Path prefix stripped from a URL in step 3 of getComIdByHost; while it is null that step
     * compares the URL with itself and is skipped.
     */
    private String rootPath = null;


    /**
     * 标识本地主机地址
     */
    public static final int LOCAL = 1;

    /**
     * 标识在线主机地址
     */
    public static final int ONLINE = 0;

    /**
     * Placeholder text in a host string that setMapData replaces with the environment's
     * unified_url value.
     */
    static final String FORMAT_UNIFIED_URL = "${unified_url}";
    static final String KEY_UNIFIED_URL = "unified_url";


    /**
     * Stores the context used later by initServiceComponentConfig to read components.json.
     */
    public ConfigManager(Context context, String path) {
        if (null == context || TextUtils.isEmpty(path)) {
            new IllegalArgumentException("ConfigManager 检查发现 参数 context or path 是空");
        }
        CONFIG_ASSETS_PATH = path;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回当前所有配置
     *
     * @return 原始Map
     */
    @Deprecated
    public Map<String, Object> getPagesMap() {
        return mAllConfig;
    }

    /**
     * 返回当前所有组件名称
     *
     * @return 原始Map
     */
    @Deprecated
    public Map<String, ComponentEntry> getBuildMap() {
        return componentEntryMap;
    }

    /**
     * 获取所有的组件Map
     *
     * @return
     */
    @Deprecated
    public Map<String, Map<String, Object>> getWidgetMap() {
        return mWidgetMap;
    }

    /*
     *获取以comId为key   值为service的数据
     */
    private void parseServiceConfig() {
        // Loads the preset service settings only while the map is still null, so repeated calls
        // keep entries merged in by addServiceMap.
        if (mServiceMap == null) {
            mServiceMap = Json2JavaUtil.presetServiceToMap(AppFactory.instance().getJsonFactory());
        }
        // The empty-map fallback lets callers such as setMapData and addServiceMap use mServiceMap
        // without a null check.
        if (mServiceMap == null) { // 解析失败 或者 服务配置为空
            mServiceMap = new HashMap<String, Map<String, Object>>();
        }
    }
    /**
     * Merges entries under the class lock; keys already present win, so preset or earlier entries
     * are never overwritten, and a null or empty argument does nothing, not even loading the
     * presets.
     */
    void addServiceMap(Map<String , Map<String, Object>> serviceMap){
        synchronized (ConfigManager.class){
            if(null != serviceMap && !serviceMap.isEmpty()) {
                parseServiceConfig();
                for(Map.Entry<String, Map<String, Object>> entry : serviceMap.entrySet()){
                    if(!mServiceMap.containsKey(entry.getKey())){
                        mServiceMap.put(entry.getKey(),entry.getValue());
                        Logger.d(TAG, "addServiceMap, componentId = " + entry.getKey());
                    }
                }
            }
        }
    }
    /**
     * 销毁方法
     */
    public void onDestory() {
        // Only the component, page and page attribute data are released here; widget, service,
        // data source and host maps keep their contents, and the nulled fields make the next
        // initComponentConfig or initPageConfig parse again.
        if (null != componentEntryMap) {
            componentEntryMap.clear();
        }
        componentEntryMap = null;

        if (null != mAllConfig) {
            mAllConfig.clear();
        }
        if (null != mPageAttributes) {
            mPageAttributes.clear();
        }
        mPageAttributes = null;
        mAllConfig = null;
        haveInitial = null;
        CONFIG_ASSETS_PATH = null;
    }

    /**
     * 初始化组件配置信息
     *
     * @param componentEntries 当前项目组件信息数组
     */
    public void initComponentConfig(List<ComponentEntry> componentEntries) {

        if (null == componentEntries) {
            new IllegalArgumentException("ConfigManager 检查发现 参数 componentEntries 是null");
        }
        // Double-checked locking: the outer check skips the lock once loaded, and the inner check
        // stops a thread that waited on the lock from parsing a second time.
        if (componentEntryMap == null) {
            synchronized (ConfigManager.class) {
                if (componentEntryMap == null) {
                    parseComponentConfig(componentEntries);
                }
            }
        }
    }

    /**
     * 再次初始化组件配置信息
     *
     * @param componentEntries 当前项目组件信息数组
     */
    public void resetComponentConfig(List<ComponentEntry> componentEntries) {

        if (null == componentEntries) {
            new IllegalArgumentException("ConfigManager 检查发现 参数 componentEntries 是null");
        }
        // Parses unconditionally and replaces the whole map, so components missing from the new
        // list disappear.
        synchronized (ConfigManager.class) {
            parseComponentConfig(componentEntries);
        }
    }


    /**
     * 解析组件构建的componentEntry信息
     *
     * @param componentEntries 组件构建信息集合
     */
    private void parseComponentConfig(List<ComponentEntry> componentEntries) {

        // A new map is built rather than cleared; entries sharing a namespace and name replace
        // earlier ones, and null elements in the list are skipped.
        componentEntryMap = new ConcurrentHashMap<String, ComponentEntry>();
        for (ComponentEntry temp : componentEntries) {
            if (null != temp) {
                String key = ProtocolUtils.getComId(temp.mNamespace, temp.mName);
                componentEntryMap.put(key, temp);
            }
        }
    }



    /**
     * 初始化配置页
     */
    public void initPageConfig() {

        // Same double-checked pattern as initComponentConfig, guarding mAllConfig.
        if (mAllConfig == null) {
            synchronized (ConfigManager.class) {
                if (mAllConfig == null) {
                    parsePageConfig();
                }
            }
        }
    }

    /**
     * 初始化页面属性
     */
    public void initPageAttributes() {

        // Same double-checked pattern, guarding mPageAttributes.
        if (mPageAttributes == null) {
            synchronized (ConfigManager.class) {
                if (mPageAttributes == null) {
                    parsePageAttributes();
                }
            }
        }
    }

    /**
     * 初始化服务组件的信息
     */
    public void initServiceComponentConfig() {

        if (mOnlineHostMap == null || mServiceMap == null) {
            synchronized (ConfigManager.class) {
                if (mOnlineHostMap == null || mServiceMap == null) {
                    initServiceComponentConfig(context);
                }
            }
        }
    }

    /**
     * 初始化widget
     */
    public void initWidgetConfig() {

        // Same double-checked pattern, guarding mWidgetMap; mWidgetEvents and mWidgets are filled
        // in the same parse.
        if (null == mWidgetMap) {
            synchronized (ConfigManager.class) {
                if (null == mWidgetMap) {
                    parseWidgetConfig();
                }
            }
        }
    }

    private void parseWidgetConfig() {

        // The current environment selects which widget definitions presetWidgeToMap returns.
        String currentEnv = ProtocolUtils.getLocalConfig();
        mWidgetMap = new ConcurrentHashMap<String, Map<String, Object>>();
        mWidgetEvents = new HashMap<String,Map<String, Object>>();
        // When presetWidgeToMap yields null, mWidgetMap and mWidgetEvents stay empty and
        // getWidgetById returns null.
        mWidgets = Json2JavaUtil.presetWidgeToMap(AppFactory.instance().getJsonFactory(), currentEnv);
        Map<String, Object> itemCell = null;
        Map<String, Object> widgetProperties = null;
        Object prop = null;
        Object events = null;

        if (null != mWidgets) {
            Set<String> keys = mWidgets.keySet();
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                itemCell = mWidgets.get(key);
                if (null != itemCell) {
                    // Each widget entry is split: a properties map goes to mWidgetMap and an event
                    // map to mWidgetEvents; an entry whose properties value is not a map is left
                    // out of mWidgetMap but stays in mWidgets.
                    prop = itemCell.get(KEY_PROPERTIES);
                    events = itemCell.get(KEY_EVENT);
                    if (null != prop && prop instanceof Map) {
                        widgetProperties = (Map<String, Object>) prop;
                        // The properties map is changed in place and is the same object held
                        // inside mWidgets, so getWidgetById also sees the copied _parent and _top
                        // keys.
                        adaptWidget(itemCell,widgetProperties);
                        mWidgetMap.put(key, widgetProperties);
                    }
                    if(null != events && events instanceof Map){
                        mWidgetEvents.put(key, (Map<String, Object>) events);
                    }
                }
            }
        }
    }
    static final String KEY_PROPERTIES = "properties";
    static final String KEY_EVENT = "event";

    /**
     * Entry-level keys __parent and __top are copied into the properties map under _parent and
     * _top.
     */
    static final String KEY_PARENT = "_parent";
    static final String KEY_TOP = "_top";
    static final String KEY_PARENT_A = "__parent";
    static final String KEY_TOP_A = "__top";

    /**
     * Copies an entry-level value only when the properties lack that key; for example an entry
     * {"__parent":"p1","properties":{}} ends with properties {"_parent":"p1"}, while an existing
     * _parent, even one mapped to null, is kept.
     */
    private void adaptWidget(Map<String,Object> itemCell, Map<String, Object> widgetProperties) {
        if(null == itemCell || null == widgetProperties){//参数不合法
            return;
        }
        if(!widgetProperties.containsKey(KEY_PARENT) && itemCell.containsKey(KEY_PARENT_A)){
            widgetProperties.put(KEY_PARENT,itemCell.get(KEY_PARENT_A));
        }
        if(!widgetProperties.containsKey(KEY_TOP) && itemCell.containsKey(KEY_TOP_A)){
            widgetProperties.put(KEY_TOP,itemCell.get(KEY_TOP_A));
        }
    }

    /**
     * 重置配置页
     */
    public void resetPageConfig() {

        // Parses pages again unconditionally, replacing mAllConfig with a new map.
        synchronized (ConfigManager.class) {
            parsePageConfig();
        }
    }

    /**
     * 重置页面属性
     */
    public void resetPageAttributes() {

        // Because parsePageAttributes only loads while mPageAttributes is null, this call leaves
        // an already loaded map, including merged entries, as it is.
        synchronized (ConfigManager.class) {
            parsePageAttributes();
        }
    }

    /**
     * 解析配置文件
     */
    private void parsePageConfig() {

        // Start time for the duration written to the log at the end.
        long begin = System.currentTimeMillis();
        Map<String, Object> map = null;
        String currentEnv = ProtocolUtils.getLocalConfig();
        map = Json2JavaUtil.presetPagesToMap(AppFactory.instance().getJsonFactory(), currentEnv);

        int size = 0;
        if (null != map) {
            size = map.size();
        }

        // A new map is created even when parsing found nothing, so lookups then find an empty map
        // rather than null, which they treat as not loaded.
        mAllConfig = new ConcurrentHashMap<String, Object>();

        if (size > 0) {
            mAllConfig.putAll(map);
        } else {
            Logger.w(TAG, "配置文件为空！");
        }

        haveInitial = new Object();
        long end = System.currentTimeMillis();
        Logger.w(TAG, "解析配置文件耗时[" + (end - begin) + "]ms" + " 一共 " + size + " 配置项");
    }


    /**
     * 解析配置文件中的 pageAttributes
     */
    private void parsePageAttributes() {
        // Loads the preset attributes only while the map is null, so entries added by
        // addPageAttributesMap survive later calls.
        if(mPageAttributes == null){
            mPageAttributes = Json2JavaUtil.presetPageAttrToMap(AppFactory.instance().getJsonFactory());
        }

        if (mPageAttributes == null) { // 解析失败 或者 服务配置为空
            mPageAttributes = new HashMap<String, Object>();
        }
    }


    /**
     * Merges attribute maps under the class lock, keeping keys already present; a null or empty
     * map does nothing.
     */
    void addPageAttributesMap(Map<String , Object> map){
        synchronized (ConfigManager.class){
            if(null != map && !map.isEmpty()) {
                parsePageAttributes();
                for(Map.Entry<String, Object> entry : map.entrySet()){
                    if(!mPageAttributes.containsKey(entry.getKey())){
                        mPageAttributes.put(entry.getKey(),entry.getValue());
                        Logger.d(TAG, "addPageAttributesMap, componentId = " + entry.getKey());
                    }
                }
            }
        }
    }

    /**
     * 根据配置ID获取配置Bean
     *
     * @param configId 配置ID
     * @return 当找到配置信息时返回ConfigBean，否则返回null
     */
    @Override
    public IConfigBean getPageConfigBean(@NonNull String configId) {
        // Holds the class lock for the whole lookup, so it waits for any parse, reset or merge in
        // progress.
        synchronized (ConfigManager.class) {
            ConfigBean bean = null;

            if (TextUtils.isEmpty(configId)) {

                Logger.w(TAG, "解析配置文件 configId 是null");

            } else {

                if (null == mAllConfig) {
                    Logger.w(TAG,
                            "解析配置文件 发现初始化json文件----mAllConfig 是null");
                } else {
                    // The page entry must be a map with a "properties" map; "native-injections" is
                    // optional and passed as null when it is absent or not a map.
                    Object configBeanOb = mAllConfig.get(configId);

                    if (null != configBeanOb && configBeanOb instanceof Map) {
                        Map<String, Object> setData = (Map<String, Object>) configBeanOb;

                        //解析properties属性
                        Object data = setData.get(KEY_PROPERTIES);
                        //解析native-injections属性
                        Object injectObject = setData.get("native-injections");

                        // A page without a properties map gives null, the same result as an
                        // unknown configId.
                        if (null == data || !(data instanceof Map)) {
                            Logger.w("ConfigBean", "configId is " + configId + "  properties" +
                                    "is null or 不是一个Map");
                        } else {

                            Map<String, Object> propertyData = (Map<String, Object>) data;
                            Map<String, Object> injectData = null;

                            if (null == injectObject || !(injectObject instanceof Map)) {
                                Logger.d("ConfigBean", "configId is " + configId + " " +
                                        "属性名称是  native-injections" + "is null or 不是一个Map");
                            } else {
                                injectData = (Map<String, Object>) injectObject;
                            }

                            // For example {"properties":{"a":1}} with no injections gives
                            // ConfigBean(configId, {"a":1}, null).
                            bean = new ConfigBean(configId, propertyData, injectData);
                        }
                    }
                }
            }
            return bean;
        }
    }


    /**
     * 根据组件名称获取配置Bean
     *
     * @param componentId 组件名称
     * @return 当找到配置信息时返回ConfigBean，否则返回null
     */
    @Override
    public IConfigBean getPageAttributesBean(String componentId, String pageName, boolean
            shouldInitComponent) {

        synchronized (ConfigManager.class) {

            ConfigBean bean = null;
            // Looks up two levels, component id then page name, and names the bean
            // "componentId:pageName", for example "com.a:home".
            if(TextUtils.isEmpty(componentId) || TextUtils.isEmpty(pageName)){
                Logger.w(TAG, "解析配置文件 componentId = null 或 pageName = null");
                return bean;
            }
            if (null == mPageAttributes) {
                Logger.w(TAG, "解析配置文件 发现初始化json文件----mPageAttributes 是null");
                return bean;
            }
            // Lazy component initialisation runs while the class lock is held and after the loaded
            // check, so it is skipped when attributes were never loaded.
            if(shouldInitComponent){//没有加载组件时（多进程），先初始化组件
                LazyInitUtils.initLazyComponentBase(componentId);
            }
            Object comIdBeanMap = mPageAttributes.get(componentId);
            if (null != comIdBeanMap && comIdBeanMap instanceof Map) {
                Map<String, Object> setData = (Map<String, Object>) comIdBeanMap;
                Object pageAttrsObj = setData.get(pageName);
                if (null != pageAttrsObj && pageAttrsObj instanceof Map) {
                    Map<String, Object> pageAttributes = (Map<String, Object>) pageAttrsObj;
                    bean = new ConfigBean(componentId + ":" + pageName, pageAttributes);
                } else {
                    Logger.w("ConfigBean", "PageAttributesBean is " + componentId + ":" + pageName +
                            " " +
                            "properties" +
                            "is null or 不是一个Map");
                }

            }

            return bean;
        }
    }

    /**
     * 获取所有的pageId
     *
     * @return 当找成功返回非空，否则 返回null
     */
    @Override
    public List<String> getAllPageIds() {


        // Copies the keys into a new list that callers may change without touching mAllConfig; the
        // order follows HashSet iteration, not the order in the configuration.
        synchronized (ConfigManager.class) {

            List<String> returnValueList = null;

            if (null == mAllConfig) {
                Logger.w(TAG,
                        "getAllPageIds 解析配置文件 发现初始化json文件----mAllConfig 是null");
            } else {

                Set<String> temp = mAllConfig.keySet();
                Set<String> keys = null;
                if (null != temp) {
                    keys = new HashSet<String>();
                    keys.addAll(temp);

                    returnValueList = new ArrayList<String>();
                    for (String key : keys) {
                        returnValueList.add(key);
                    }
                }
            }
            return returnValueList;
        }
    }

    /**
     * 根据组件ID和页面名称获取匹配的pageId列表
     *
     * @param componentId 组件ID
     * @return 参数有效时返回pageId列表，否则返回null
     */
    @Override
    public List<String> getPageIds(String componentId, String pageName, boolean shouldInitComponent) {

        // Scans every page; a page matches when its page_name equals pageName and
        // ProtocolUtils.getComId of its component namespace and name equals componentId.
        synchronized (ConfigManager.class) {

            List<String> returnValueList = null;

            if (null == mAllConfig) {
                Logger.w(TAG,
                        "getPageIds 解析配置文件 发现初始化json文件----mAllConfig 是null");
            } else {

                //如果componentId 和 pageName 为 null 返回 null

                if (TextUtils.isEmpty(componentId) || TextUtils.isEmpty(pageName)) {
                    Logger.w(TAG, "getPageIds 解析配置文件 参数是 null");
                } else {
                    if(shouldInitComponent){//没有加载组件时（多进程）先初始化组件
                        LazyInitUtils.initLazyComponentBase(componentId);
                    }

                    Set<String> temp = mAllConfig.keySet();
                    Set<String> keys = null;
                    if (null == temp) {
                        return null;
                    }
                    keys = new HashSet<String>();
                    keys.addAll(temp);
                    // From here the result is a list, empty when no page matches; null is returned
                    // only when pages are not loaded or an argument is blank.
                    returnValueList = new ArrayList<String>();

                    //跟 keys 关联
                    for (String key : keys) {
                        Object tempMapOb = mAllConfig.get(key);
                        if (null == tempMapOb || !(tempMapOb instanceof Map)) {
                            continue;
                        }

                        Map<String, Object> allData = (Map<String, Object>) tempMapOb;
                        //获取 pageName
                        Object data = allData.get("page_name");

                        // A page_name that is not a String skips the page instead of being
                        // converted.
                        if (null == data || !(data instanceof String)) {
                            continue;
                        }

                        //pageName 相同时
                        String pageNameValue = data.toString();
                        if (pageNameValue.equals(pageName)) {

                            Object comMap = allData.get("component");
                            if (null == comMap || !(comMap instanceof Map)) {
                                continue;
                            }

                            Map<String, Object> comMapValue = (Map<String, Object>) comMap;

                            Object nameOb = comMapValue.get("name");
                            Object nameSpace = comMapValue.get("namespace");

                            // Both name and namespace are needed; each is turned into text with
                            // toString before building the id.
                            if (null == nameOb || null == nameSpace) {
                                continue;
                            }

                            String comIdValue = ProtocolUtils.getComId(nameSpace.toString(),
                                    nameOb
                                            .toString());

                            if (componentId.equals(comIdValue)) {
                                returnValueList.add(key);
                            }
                        }
                    }
                }
            }
            return returnValueList;
        }
    }

    @Override
    public String getEnvironment(String key) {
        // Reads the environment value for the key with null as the default.
        return AppFactory.instance().getEnvironment(key, null);
    }

    @Override
    @Deprecated
    public ProtocolConstant.ENV_TYPE getEnvironment() {

        ProtocolConstant.ENV_TYPE type = ProtocolConstant.ENV_TYPE.UNKNOWN;

        // A missing value reaches Integer.valueOf as null, which throws NumberFormatException just
        // as non-numeric text does, so env stays 0 in both cases.
        String value = getEnvironment("env");
        int env = 0;
        try {
            env = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            Logger.w("ConfigBean", "value change int error" + e.getMessage());
        }

        // The parsed number, or 0 after a parse failure, is mapped to an environment type by
        // ProtocolUtils.getEnvByKey.
        return ProtocolUtils.getEnvByKey(env);
    }

    /**
     * 根据配置名称获取组件配置Bean
     *
     * @param key 配置的名称
     * @return 当找到配置信息时返回ConfigBean，否则返回null
     */
    @Override
    public IConfigBean getComponentConfigBean(String key, boolean shouldInitComponent) {

        // Takes no lock; a key that is blank after trimming, or a component map not yet loaded,
        // gives null.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            return null;
        }

        if (null == componentEntryMap) {
            return null;
        }

        // The key is normalised by ComponentEntry.getRealComponentId, and that id is used for the
        // lazy init, the lookup and the bean name.
        String comId = ComponentEntry.getRealComponentId(key);

        if(shouldInitComponent){//没有加载组件时（多进程）先初始化组件
            LazyInitUtils.initLazyComponentBase(comId);
        }

        //获取ComponentEntry对象
        ComponentEntry entry = componentEntryMap.get(comId);
        if (entry != null) {
            // The bean wraps the entry's own property map.
            return new ConfigBean(comId, entry.mPropertyMap);
        } else {
            return null;
        }

    }

    /**
     * 根据组件ID获取ComponentEntry对象
     *
     * @param key 组件ID
     * @return 当存在时返回实例，否则返回null
     */
    public ComponentEntry getComponentEntryByKey(String key) {

        // Uses the key as given, without normalising or lazy init, and needs initComponentConfig
        // to have run, since componentEntryMap is used without a null check.
        return componentEntryMap.containsKey(key) ? componentEntryMap.get(key) : null;
    }

    /**
     * 加载Service组件配置到内存中
     */
    public void initServiceComponentConfig(Context context) {

        if (null == context) {
            new IllegalArgumentException("initServiceConfig 检查发现 参数 context 是null");
        }
        // Online and local host definitions are two sections, "online-h5" and "local-h5", of the
        // same components.json asset.
        String path = "app_factory/app/components.json";

        Map<String, AnnounceJsonBean> hostMap = JsonFileUtils
                .parserNewComponent(context, path, "online-h5");

        Map<String, AnnounceJsonBean> localHostMapTemp = JsonFileUtils
                .parserNewComponent(context, path, "local-h5");

        // Service settings must be loaded first, because setMapData resolves host names against
        // mServiceMap.
        parseServiceConfig();

        // Resolved hosts are added to the existing online and local maps; keys that are not in the
        // new file keep their old values.
        setMapData(mServiceMap, hostMap, mOnlineHostMap);

        setMapData(mServiceMap, localHostMapTemp, mLocalHostMap);

        // Runs after the local map is filled, because initAnnounceDbAsync copies resolved hosts
        // from mLocalHostMap.
        initAnnounceDbAsync(localHostMapTemp);

    }

    /**
     * Overwrites each local bean's host with its resolved value from mLocalHostMap, null when none
     * was resolved, then writes the beans to the database on the AppFactory executor; a null or
     * empty map does nothing.
     */
    void initAnnounceDbAsync(final Map<String, AnnounceJsonBean> localHostMap) {
        if (null == localHostMap || localHostMap.size() <= 0) {
            return;
        }
        Set<String> ids = localHostMap.keySet();

        AnnounceJsonBean tempBean = null;
        String realHost = null;
        // The list is built on the calling thread, so the background task only reads this list and
        // not the shared maps.
        final List<AnnounceJsonBean> list = new ArrayList<AnnounceJsonBean>();

        for (String id : ids) {
            realHost = mLocalHostMap.get(id);

            tempBean = localHostMap.get(id);
            if (null != tempBean) {
                tempBean.setHost(realHost);
                list.add(tempBean);
            }
        }

        AppFactory.instance().getExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                AnnounceJsonBeanOrmDao.InsertOrUpdate(list);
            }
        });
    }


    /**
     * Selects the target map by type: ONLINE (0) fills mOnlineHostMap, LOCAL (1) fills
     * mLocalHostMap, and any other value does nothing.
     */
    void setMapData(Map<String, Map<String, Object>> serviceMap, Map<String, AnnounceJsonBean>
            hostMap, int type) {
        if (type == ONLINE) {
            setMapData(serviceMap, hostMap, mOnlineHostMap);
        } else if (type == LOCAL) {
            setMapData(serviceMap, hostMap, mLocalHostMap);
        }
    }

    /**
     * Parameter names shadow the fields: the first is the service map consulted and the third is
     * the host map being filled, online or local.
     */
    private void setMapData(Map<String, Map<String, Object>> mServiceMap, Map<String,
            AnnounceJsonBean> hostMap, Map<String, String> mOnlineHostMap) {

        boolean haveMatch = (mServiceMap != null);
        String unifiedUrl = AppFactory.instance().getEnvironment(KEY_UNIFIED_URL);

        if (hostMap != null) {
            Set<String> comIds = hostMap.keySet();
            AnnounceJsonBean jsonBean = null;
            String agentHost = null;
            String newHost = null;
            Map<String, Object> temp = null;
            if (null != comIds) {
                for (String id : comIds) {

                    jsonBean = hostMap.get(id);

                    if (null != jsonBean) {
                        agentHost = jsonBean.getHost();
                    }

                    if (null != agentHost) {

                        // JsonFileUtils.extractString derives a name from the host; if it returns
                        // the host unchanged the host is stored as is, if it returns unified_url
                        // the placeholder is replaced, and otherwise the name is looked up in this
                        // component's service settings.
                        newHost = JsonFileUtils.extractString(agentHost);

                        if (agentHost.equals(newHost)) {
                            mOnlineHostMap.put(id, "" + agentHost);
                            continue;
                        }

                        if (KEY_UNIFIED_URL.equals(newHost)) {
                            mOnlineHostMap.put(id, agentHost.replace(FORMAT_UNIFIED_URL, unifiedUrl));
                            continue;
                        }

                        // Without service settings, or without the named value in this component's
                        // entry, the id gets no host from this map.
                        if (haveMatch) {
                            temp = mServiceMap.get(id);
                            if (null != temp && null != temp.get(newHost)) {
                                // The value is stringified before trimming. A missing key in
                                // the service entry is skipped.
                                mOnlineHostMap.put(id, ("" + temp.get(newHost)).trim());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据组件ID获取在线
     *
     * @param componentId 组件IDcomponentId
     * @return 当存在配置信息时返回ConfigBean对象，否则返回null
     */
    @Override
    public IConfigBean getServiceBean(String componentId, boolean shouldInitComponent) {

        // Takes no lock; a blank id or service settings not yet loaded give null, otherwise a bean
        // is returned even when the component has no entry, wrapping a null map.
        ConfigBean bean = null;
        if (TextUtils.isEmpty(componentId) || TextUtils.isEmpty(componentId.trim())) {
            return bean;
        }
        if(shouldInitComponent){//没有加载组件时（多进程）先初始化组件
            LazyInitUtils.initLazyComponentBase(componentId);
        }

        if (null != mServiceMap) {
            bean = new ConfigBean(componentId, mServiceMap.get(componentId));
        }

        return bean;
    }

    /**
     * 根据WidgetId获取到Widget属性Map
     *
     * @param widgetId WidgetId
     * @return 当存在配置信息时返回ConfigBean对象，否则返回null
     */
    @Override
    public IConfigBean getWidgetBean(String widgetId) {

        ConfigBean bean = null;
        // As with getServiceBean, an unknown widget id still gives a bean wrapping null once the
        // widget map is loaded.
        if (!ProtocolUtils.isEmpty(widgetId) && null != mWidgetMap) {
            bean = new ConfigBean(widgetId, mWidgetMap.get(widgetId));
        }
        return bean;
    }

    /**
     * 根据WidgetId获得该组件的事件定义
     * @param widgetId
     * @return
     */
    @Override
    public IConfigBean getWidgetEvents(String widgetId) {
        ConfigBean bean = null;
        // Event beans follow the same rule: non-null for any non-empty id once widgets are loaded.
        if (!ProtocolUtils.isEmpty(widgetId) && null != mWidgetEvents) {
            bean = new ConfigBean(widgetId, mWidgetEvents.get(widgetId));
        }
        return bean;
    }

    /**
     * 根据componentId获取到widget的所有属性集合
     * @param componentId
     * @return
     */
    @Override
    public IConfigBean getWidgetById(String componentId) {
        ConfigBean bean = null;
        // Wraps the raw widget entry, which includes the _parent and _top keys copied by
        // adaptWidget.
        if (!ProtocolUtils.isEmpty(componentId) && null != mWidgets) {
            bean = new ConfigBean(componentId, mWidgets.get(componentId));
        }
        return bean;
    }

    @Override
    public String getHostById(String componentId, boolean shouldInitComponent) {

        // A blank id gives null before any lazy initialisation runs.
        if (TextUtils.isEmpty(componentId) || TextUtils.isEmpty(componentId.trim())) {
            return null;
        }
        String value = null;

        if(shouldInitComponent){//没有加载组件时（多进程）先初始化组件
            LazyInitUtils.initLazyComponentBase(componentId);
        }
        //在线配置，如果没有命中,从本地配置中获取
        if (mOnlineHostMap != null) {
            value = mOnlineHostMap.get(componentId);
        }

        //如果没有，就去本地缓存中命中一下
        if (value == null || value.trim().length() == 0) {
            value = mLocalHostMap != null ? mLocalHostMap.get(componentId) : null;
        }
        return value;
    }

    @Override
    public String getComIdByHost(String host) {

        //H5 组件路径格式：
        //线上：http://h5app.example/index.html?#/tabs/home  或者
        // http://h5app.example/onlineH5/com.user.center/dist/index.html#/alarm-center
        //本地 路径格式： file:///android_asset/app_factory/h5_app/com.user.center/dist/index.html#/alarm-center   或者   file:///android_asset/app_factory/h5_app/com.user.center/dist/index.html?#/alarm-center

        //本地 路径 package-factory/h5/com.apps.test/dist/index.html

        //插收 ：：为最新安插H5包的本地路径，格式是： file:///android_asset/app_factory/app/h5_app_list.zip
        // META-INF/h5_app/com.user.center/dist/index.html#/alarm-center

        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(host.trim())) {
            return null;
        }
        String tempId = null;
        //1.根据在线H5 组件
        if (null != mOnlineHostMap) {
            Set<String> keys = mOnlineHostMap.keySet();

            if (null != keys) {
                String value = null;
                // Prefix matching follows HashMap iteration order, so when two hosts are both
                // prefixes of the URL, whichever is visited first wins.
                for (String key : keys) {
                    tempId = key;
                    value = mOnlineHostMap.get(tempId);
                    if (null != value && host.startsWith(value)) {
                        return tempId;
                    }
                }
            }
        }

        //2.根据本地H5 组件
        if (null != mLocalHostMap) {
            Set<String> keys = mLocalHostMap.keySet();

            if (null != keys) {
                String value = null;
                for (String key : keys) {
                    tempId = key;
                    value = mLocalHostMap.get(tempId);
                    if (null != value && host.startsWith(value)) {
                        return tempId;
                    }
                }
            }
        }

        // URLs that contain the file storage path are resolved by
        // WebViewUtils.getComponentIdByUrl; if that gives null, the later steps still run.
        if (host.contains(WebViewConst.FILE_STORAGE_RELATIVE_PATH)){
            // 最新安装的h5 包即收+本地包路径规则  ： file:///android_asset/app_factory/app/h5_app_list.zip META-INF/h5_app/com.user
            // .center/dist/index.html#/alarm-center
            // file:///android_asset/app_factory/app/h5_app/com.apps.aios.agenda/dist/assets/2.3.1/index.html#agenda-write-plan

            tempId = WebViewUtils.getComponentIdByUrl(host);

            if (null != tempId) {
                return tempId;
            }
        }
        //3.根据H5插收本地包路径规则  ： 是最新安装的h5 包
        // ：/data/user/0/<package>/files/app_factory/app/h5_app_list.zip
        // !com.user.center/dist/index.html#/alarm-center
        String tempId1 = (null == rootPath) ? host : host.replaceFirst(StringUtils.escape(rootPath), "");

        // A changed string means an occurrence of rootPath was removed; the text before the first
        // separator is then accepted only if it is a local host key.
        if (null != tempId1 && !host.equals(tempId1)) {
            String[] data = tempId1.split(StringUtils.escape(File.separator));
            if (null != data && data.length > 0) {
                String real = data[0];
                if (mLocalHostMap.containsKey(real)) {
                    tempId = real;
                    return tempId;
                }
            }
        }

        //4.根据H5 包路径规则  ： file:///android_asset/app_factory/h5_app/com.apps.aios.agenda/dist/index.html#/preview
        tempId1 = host.replaceFirst(StringUtils.escape("file:///android_asset/app_factory/h5_app/"), "");

        // Once this asset prefix is found the answer is final: a known local id or null, with a
        // warning for an unknown one.
        if (null != tempId1 && !host.equals(tempId1)) {
            String[] data = tempId1.split(StringUtils.escape(File.separator));
            if (null != data && data.length > 0) {
                String real = data[0];
                if (mLocalHostMap.containsKey(real)) { // 本地的id 在配置文件announce.json 中是存在的
                    tempId = real;
                    return tempId;
                } else { // 本地的id 在配置文件announce.json 中是不存在的
                    Logger.w("ConfigManager", "本地的id 在配置文件announce.json 中是不存在的" + real);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 根据Widget ID获取Widget数据源配置Bean
     *
     * @param pluginId Widget ID
     * @return 当找到配置信息时返回ConfigBean，否则返回null
     */
    @Override
    public IConfigBean getDataSourceBean(String pluginId) {

        ConfigBean bean = null;

        // An empty id only logs; loaded data sources give a bean even for an unknown id, wrapping
        // null.
        if (ProtocolUtils.isEmpty(pluginId)) {
            Logger.w(TAG, "pluginId is null");
        } else if (mDataSourceMap != null) {
            bean = new ConfigBean(pluginId, mDataSourceMap.get(pluginId));
        }

        return bean;
    }

    /**
     * 初始化数据源配置
     */
    public void initDataSourceConfig() {

        // Same double-checked pattern, guarding mDataSourceMap.
        if (mDataSourceMap == null) {
            synchronized (ConfigManager.class) {
                if (mDataSourceMap == null) {
                    parseDataSourceConfig();
                }
            }
        }
    }

    /**
     * 根据配置名称获取组件配置Bean
     *
     * @param key 配置的名称
     * @return 当找到配置信息时返回ConfigBean，否则返回null
     */
    @Override
    public IConfigBean getComponentConfigBean(String key) {
        // The shorter overloads pass true, so each of them runs lazy component initialisation
        // before the lookup.
        return getComponentConfigBean(key,true);
    }

    /**
     * 根据组件名称获取配置Bean
     *
     * @param componentId 组件名称
     * @return 当找到配置信息时返回ConfigBean，否则返回null
     */
    @Override
    public IConfigBean getPageAttributesBean(String componentId, String pageName) {
        return getPageAttributesBean(componentId, pageName, true);
    }

    /**
     * 根据组件ID和页面名称获取匹配的pageId列表
     *
     * @param componentId 组件ID
     * @return 参数有效时返回pageId列表，否则返回null
     */
    @Override
    public List<String> getPageIds(String componentId, String pageName) {
        return getPageIds(componentId, pageName, true);
    }

    /**
     * 根据组件ID获取在线
     *
     * @param componentId 组件IDcomponentId
     * @return 当存在配置信息时返回ConfigBean对象，否则返回null
     */
    @Override
    public IConfigBean getServiceBean(String componentId) {

        return getServiceBean(componentId, true);
    }

    /**
     * 根据组件id，获取主机信息
     *
     * @param componentId
     * @return
     */
    @Override
    public String getHostById(String componentId) {

        return getHostById(componentId, true);
    }

    /**
     * 解析数据源配置
     */
    private void parseDataSourceConfig() {

        // Loads the preset data sources only while the map is null, so entries merged by
        // addDataSourceMap are kept.
        if (mDataSourceMap == null) {
            mDataSourceMap = Json2JavaUtil.presetDatasourceToMap(AppFactory.instance()
                    .getJsonFactory());
        }

        // The empty-map fallback lets addDataSourceMap use mDataSourceMap without a null check.
        if (mDataSourceMap == null) {
            mDataSourceMap = new HashMap<String, Map<String, Object>>();
        }
    }

    /**
     * Merges data sources under the class lock, keeping existing plugin ids; a null or empty map
     * does nothing.
     */
    void addDataSourceMap(Map<String , Map<String, Object>> map){
        synchronized (ConfigManager.class){
            if(null != map && !map.isEmpty()) {
                parseDataSourceConfig();
                for(Map.Entry<String, Map<String, Object>> entry : map.entrySet()){
                    if(!mDataSourceMap.containsKey(entry.getKey())){
                        mDataSourceMap.put(entry.getKey(),entry.getValue());
                        Logger.d(TAG, "addDataSourceMap, pluginId = " + entry.getKey());
                    }
                }
            }
        }
    }
}
