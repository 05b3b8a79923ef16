/*
 * Process-wide singleton, created lazily with double-checked locking, that loads the app's JSON
 * configuration and then routes page, event, data, JS and component calls to helper objects it
 * owns. Under the instance lock, init reads app.json, config.json, the component list and the
 * routes, sets up the ConfigManager and registers protocols. It then leaves the lock to create
 * components, run their synchronous init on the calling thread and queue their asynchronous init
 * on the configured executor. mInited gates getExecutor and checkConfiguration, and onDestroy
 * tears everything down and clears it so init can run again.
 */
package com.nd.smartcan.appfactory;

import com.nd.smartcan.frame.js.IJsModule;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfApplication;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfComponent;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfData;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfExtendBusiness;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfJs;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfSysNativeComponent;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfApplicationImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfComponentImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfDataImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfEventImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfExtendBusinessImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfJsImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfPageImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfPrivateImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfSysNativeComponentImp;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.demo.BuildConfig;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfJsonFactory;
import com.nd.smartcan.appfactory.utils.ApfProtocolUtils;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.virtual.PluginManager;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 应用工厂：程序启动时由 Application 用 init(AppFactoryConfig) 建起。它读取生成的配置类
 * （generate.G_app_*），为 G_app_components 中 native-android 类在构建中的每个组件创建实例并
 * 初始化（onInit、afterInit，再异步 beforeInitByAsyn、afterInitByAsyn），登记页面协议
 * （cmp -> 组件，plugin，react/local 等在构建中时），之后页面、事件与数据都经这里分发。
 */
public final class AppFactory {
    private static final String TAG = "AppFactory";

    private static final String PROTOCOL_CLASS_REACT = "com.nd.smartcan.appfactory.script.react.ReactAppManager";

    /**
     * volatile so the unlocked first check in instance() never sees a partly built object.
     */
    private static volatile AppFactory sInstance;

    /**
     * Read outside the lock in init and checkConfiguration, so it is volatile.
     */
    private volatile boolean mInited;
    private AppFactoryConfig mConfig;
    private final IJsonFactory mJsonFactory = new ApfJsonFactory();
    /**
     * Both maps start empty so getEnvironment and getConfigMap work before init; init replaces
     * them with the parsed JSON or a fresh empty map.
     */
    private Map<String, Object> mAppMap = new HashMap<String, Object>();
    private Map<String, Object> mConfigMap = new HashMap<String, Object>();
    private ConfigManager mConfigManager;
    private Map<String, RouteBean> mRouteMap = new HashMap<String, RouteBean>();
    private List<ComponentEntry> mComponentEntries = new ArrayList<ComponentEntry>();
    /**
     * Passed to the event helper, registered as the cmp protocol, and behind every component
     * lookup.
     */
    private final ComponentManager mComponentManager = new ComponentManager();
    private final ProtocolManager mProtocolManager = new ProtocolManager();
    private final List<com.nd.smartcan.appfactory.delegate.IApplicationCallback> mApplicationCallbacks =
            new ArrayList<com.nd.smartcan.appfactory.delegate.IApplicationCallback>();

    private final IApfApplication mApfApplication = new ApfApplicationImp();
    private final IApfPage mApfPage = new ApfPageImp();
    /**
     * Must stay declared after mComponentManager: field initializers run in order, so moving this
     * line above it would pass null.
     */
    private final ApfEventImp mApfEvent = new ApfEventImp(mComponentManager);
    private final ApfJsImp mApfJs = new ApfJsImp();
    private final ApfDataImp mApfData = new ApfDataImp();
    private final IApfComponent mApfComponent = new ApfComponentImp();
    private final ApfPrivateImp mApfPrivate = new ApfPrivateImp();
    /**
     * Registered as the Application's activity lifecycle callbacks in init and unregistered in
     * onDestroy; it supplies the current activity.
     */
    private final ApfSysNativeComponentImp mSysNativeComponent = new ApfSysNativeComponentImp();
    /**
     * Not final: onDestroy replaces it with a fresh instance after destroying the old one.
     */
    private IApfExtendBusiness mApfExtendBusiness = new ApfExtendBusinessImp();
    private IGetAsertsStrategy mGetAsertsStrategy;

    /**
     * Set in init from ProtocolUtils.getLocalConfig; null until then.
     */
    private String mAppLanguageType;
    /**
     * Taken from the default locale in init and changed afterwards only through the setters.
     */
    private String mLang;
    private String mCountry;

    private AppFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking: only the first callers take the class lock, and the second null
     * check stops two threads from each building an instance.
     */
    public static AppFactory instance() {
        if (sInstance == null) {
            synchronized (AppFactory.class) {
                if (sInstance == null) {
                    sInstance = new AppFactory();
                }
            }
        }
        return sInstance;
    }

    // ---------------------------------------------------------------- 启动

    /**
     * 读取配置、登记协议、创建并初始化组件。同一 Application 重复调用无效果；换了 Application（新的进程
     * 环境）时先销毁原有的组件再重建。
     */
    public void init(AppFactoryConfig config) {
        // A second init with a different context, compared by reference, tears down first so that
        // the locked block below runs in full again; a null config here skips the teardown and
        // returns at the next check.
        if (mInited && config != null && mConfig.context != config.context) {
            onDestroy();
        }
        synchronized (this) {
            // A repeated init with the same context returns here, so components are never created
            // twice for one setup.
            if (mInited) {
                return;
            }
            // With nothing inited yet, a null config or context throws instead of leaving a
            // half-built factory.
            if (config == null || config.context == null) {
                throw new IllegalArgumentException("AppFactory.init: config or its context is null");
            }
            mConfig = config;
            Context context = config.context;
            // Language and country are captured once here; later locale changes reach them only
            // through setLang and setCountry.
            Locale locale = Locale.getDefault();
            mLang = locale.getLanguage();
            mCountry = locale.getCountry();

            mAppMap = notNull(mJsonFactory.getMapByPath("/app/app.json"));
            mConfigMap = notNull(mJsonFactory.getMapByPath("/app/config.json"));
            // Service settings keyed by component id; readComponentEntries copies each component's
            // settings into its entry's properties.
            Map<String, Map<String, Object>> serviceMap = Json2JavaUtil.presetServiceToMap(mJsonFactory);
            mComponentEntries = readComponentEntries(serviceMap);
            Map<String, RouteBean> routes = ProtocolUtils.parseRouteToRouteBean(mJsonFactory);
            // A null route result becomes an empty map, so getRouteMap never returns null.
            mRouteMap = routes == null ? new HashMap<String, RouteBean>() : routes;

            mConfigManager = new ConfigManager(context, "/pages/pages.json");
            // Component config is built from the entries read just above, so reading the entries
            // has to come first.
            mConfigManager.initComponentConfig(mComponentEntries);
            // From here on checkConfiguration and getExecutor succeed, including for any calls
            // made during the ConfigManager steps that follow.
            mInited = true;
            mAppLanguageType = ProtocolUtils.getLocalConfig();
            mConfigManager.initPageConfig();
            mConfigManager.initPageAttributes();
            mConfigManager.initWidgetConfig();
            mConfigManager.initDataSourceConfig();
            mConfigManager.initServiceComponentConfig();

            // Runs after config.json is loaded because the react protocol is initialized with
            // mConfigMap.
            registerProtocols(config);
            // Only an Application context can register lifecycle callbacks; with any other context
            // none are registered here.
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(mSysNativeComponent);
            }
        }

        // Runs outside the lock: a concurrent init call already sees mInited as true and returns
        // without creating components.
        final List<LazyComponentBase> components = createComponents(config.context);
        // The created count includes the system component, which has no entry: five entries, all
        // created, log created 6 of 5.
        Logger.i(TAG, "created " + components.size() + " of " + mComponentEntries.size() + " listed components");
        mComponentManager.initComponents(components);
        // The asynchronous phase is queued only after the synchronous phase returns, and runs on
        // mConfig.mTaskExecutor.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mComponentManager.initComponentsByAsyn(components);
            }
        });
    }

    private static Map<String, Object> notNull(Map<String, Object> map) {
        return map == null ? new HashMap<String, Object>() : map;
    }

    /** G_app_components 中有 native-android 类名的组件；属性取自 G_app_service */
    private List<ComponentEntry> readComponentEntries(Map<String, Map<String, Object>> serviceMap) {
        List<ComponentEntry> entries = new ArrayList<ComponentEntry>();
        List<Object> list = mJsonFactory.getListByPath("/app/components.json");
        if (list == null) {
            Logger.e(TAG, "no component list");
            return entries;
        }
        // An item is skipped unless it is a map holding component and native-android maps with a
        // namespace, a name and a non-blank class.
        for (Object item : list) {
            if (!(item instanceof Map)) {
                continue;
            }
            Object component = ((Map) item).get("component");
            Object android = ((Map) item).get("native-android");
            if (!(component instanceof Map) || !(android instanceof Map)) {
                continue;
            }
            Object namespace = ((Map) component).get("namespace");
            Object name = ((Map) component).get("name");
            Object cls = ((Map) android).get("class");
            if (namespace == null || name == null || cls == null || TextUtils.isEmpty(cls.toString().trim())) {
                continue;
            }
            Map<String, Object> properties = new HashMap<String, Object>();
            if (serviceMap != null) {
                Map<String, Object> service = serviceMap.get(ProtocolUtils.getComId(namespace.toString(), name.toString()));
                if (service != null) {
                    properties.putAll(service);
                }
            }
            // Example: namespace a, name b and class " x.Y " give an entry for a/b with class x.Y,
            // properties copied from the service settings under getComId(a, b), and an empty
            // handler-event list.
            entries.add(new ComponentEntry(namespace.toString(), name.toString(), cls.toString().trim(),
                    new ArrayList<HandlerEventInfo>(), properties));
        }
        return entries;
    }

    private void registerProtocols(AppFactoryConfig config) {
        // The component manager itself answers cmp URIs.
        mProtocolManager.addProtocol("cmp", mComponentManager);
        mProtocolManager.addProtocol("plugin", new PluginManager());
        if (config.h5ResourceProtocol != null) {
            // One H5 protocol instance serves all four schemes; without it none of them is
            // registered.
            for (String key : new String[]{"local", "http", "https", "file"}) {
                mProtocolManager.addProtocol(key, config.h5ResourceProtocol);
            }
        }
        if (config.subAppResourceProtocol != null) {
            mProtocolManager.addProtocol(ProtocolConstant.SUB_APP, config.subAppResourceProtocol);
        }
        IResourceProtocol react = ApfProtocolUtils.getProtocol(PROTOCOL_CLASS_REACT, "AppFactoryConfig", config.context);
        // A null lookup result leaves react unregistered; otherwise the protocol is initialized
        // with config.json's map before anyone can look it up.
        if (react != null) {
            react.initialize(mConfigMap);
            mProtocolManager.addProtocol(ProtocolConstant.KEY_REACT_NATIVE_MANAGER, react);
        }
    }

    /** 先建系统组件，再按列表建各组件；类不在构建中的跳过（ComponentManager 记日志） */
    private List<LazyComponentBase> createComponents(Context context) {
        List<LazyComponentBase> components = new ArrayList<LazyComponentBase>();
        String systemId = ProtocolConstant.ID_APP_FACTORY_SYSTEM_EVENT_COM;
        SystemEventCom system = new SystemEventCom();
        // The system component is added as a ready-made instance before the list, so getUid finds
        // it under its fixed id, and a list entry with that id is skipped below.
        mComponentManager.addComponent(context, systemId, new ComponentEntry(systemId, "", SystemEventCom.class.getName(),
                new ArrayList<HandlerEventInfo>(), new HashMap<String, Object>()), null, system);
        components.add(system);
        for (ComponentEntry entry : mComponentEntries) {
            String comId = ProtocolUtils.getComId(entry.mNamespace, entry.mName);
            // An id that already exists keeps its first component; later duplicates in the list
            // are ignored.
            if (mComponentManager.getComponent(comId) != null) {
                continue;
            }
            LazyComponentBase component = mComponentManager.createComponent(context, comId, entry,
                    new ConfigBean(comId, entry.mPropertyMap));
            // A null result leaves the component out of both the returned list and the event
            // registrations.
            if (component != null) {
                components.add(component);
                if (entry.mHandlerEventInfo != null) {
                    for (HandlerEventInfo info : entry.mHandlerEventInfo) {
                        // Each handler event is registered against this component's id, with its
                        // method name and sync flag.
                        mApfEvent.registerEvent(context, info.getmWantReristerEventName(), comId, info.getMethodName(), info.isSync());
                    }
                }
            }
        }
        return components;
    }

    public boolean isInited() {
        return mInited;
    }

    /**
     * @throws IllegalStateException 尚未 init
     */
    public void checkConfiguration() {
        // getExecutor relies on this check, so it throws before init and after onDestroy.
        if (!mInited) {
            throw new IllegalStateException("AppFactory 尚未初始化，请先调用 AppFactory.instance().init(config)");
        }
    }

    /** 销毁所有组件与协议，之后可再次 init */
    public void onDestroy() {
        // Holds the instance lock so it can't interleave with the locked part of init.
        synchronized (this) {
            mComponentManager.onDestroy();
            mProtocolManager.onDestroy();
            mApfEvent.onDestroy();
            mApfData.onDestroy();
            mApfPrivate.getApfData().onDestroy();
            if (mConfigManager != null) {
                mConfigManager.onDestory();
            }
            // Mirrors init: callbacks were registered only for an Application context.
            if (mConfig != null && mConfig.context instanceof Application) {
                ((Application) mConfig.context).unregisterActivityLifecycleCallbacks(mSysNativeComponent);
            }
            mApfExtendBusiness.onDestroy();
            // A fresh helper is installed so getApfExtendBusiness stays usable after a later init.
            mApfExtendBusiness = new ApfExtendBusinessImp();
            // mConfig, the JSON maps and the route map are kept, so getApplicationContext still
            // returns the old context after destroy.
            mInited = false;
        }
    }

    public void onLowMemory() {
        mComponentManager.onLowMemory();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mComponentManager.onConfigurationChanged(newConfig);
    }

    // ---------------------------------------------------------------- 配置

    public AppFactoryConfig getApfConfig() {
        return mConfig;
    }

    public Executor getExecutor() {
        checkConfiguration();
        // The executor the app supplied in its config; init uses it for the asynchronous component
        // phase.
        return mConfig.mTaskExecutor;
    }

    public Handler getUiHandler() {
        return mApfApplication.getUiHandler();
    }

    public Context getApplicationContext() {
        return mConfig == null ? null : mConfig.context;
    }

    /** 最近 resume 的 Activity，没有时为 Application 的 Context */
    public Context getCurrentActivityContext() {
        Activity activity = mSysNativeComponent.getCurrentActivity();
        // Falls back to the application context, which is null before init.
        return activity != null ? activity : getApplicationContext();
    }

    /**
     * getConfigManagerImp returns the same object typed as the concrete class; both are null
     * before init.
     */
    public IConfigManager getConfigManager() {
        return mConfigManager;
    }

    public ConfigManager getConfigManagerImp() {
        return mConfigManager;
    }

    public IJsonFactory getJsonFactory() {
        return mJsonFactory;
    }

    /** 应用配置（/app/app.json）中 key 的值 */
    public String getEnvironment(String key, String defValue) {
        Object value = getEnvironmentObject(key);
        // Any value is turned into text with toString: an Integer 3 gives "3", and a missing key
        // gives defValue.
        return value == null ? defValue : value.toString();
    }

    public String getEnvironment(String key) {
        return getEnvironment(key, null);
    }

    public Object getEnvironmentObject(String key) {
        // A null key gives null; before init every key misses because the map is empty.
        return key == null ? null : mAppMap.get(key);
    }

    /** 应用配置（/app/config.json） */
    public Map<String, Object> getConfigMap() {
        return mConfigMap;
    }

    /**
     * 构建选项：BuildConfig 的各常量；StrictMode* 常量另以 open_strictmode* 为名
     * （如 StrictMode_DiskRead -> open_strictmode_DiskRead）
     */
    public HashMap<String, Object> getBuildOption() {
        // A new map is built by reflection on every call, so getOption also reflects over all
        // fields each time.
        HashMap<String, Object> options = new HashMap<String, Object>();
        for (Field field : BuildConfig.class.getFields()) {
            // getFields sees only public fields, and instance fields are skipped because
            // field.get(null) can read only static ones.
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(null);
                options.put(field.getName(), value);
                if (field.getName().startsWith("StrictMode")) {
                    options.put("open_strictmode" + field.getName().substring("StrictMode".length()), value);
                }
            } catch (IllegalAccessException e) {
                // A field that can't be read is logged and left out; the other fields are still
                // collected.
                Logger.w(TAG, "getBuildOption " + field.getName() + ": " + e.getMessage());
            }
        }
        return options;
    }

    public Object getOption(String key) {
        return getBuildOption().get(key);
    }

    public IGetAsertsStrategy getIGetAsertsStrategy() {
        return mGetAsertsStrategy;
    }

    public List<com.nd.smartcan.appfactory.delegate.IApplicationCallback> getApplicationCallback() {
        return mApplicationCallbacks;
    }

    // ---------------------------------------------------------------- 语言

    public String getmAppLanguageType() {
        return mAppLanguageType;
    }

    public String getAppLanguageType() {
        return mAppLanguageType;
    }

    /** 应用支持的语言 {类型: 名称}；本应用的配置只有当前语言 */
    public org.json.JSONObject getAppSupportedLanguages() {
        // Holds at most one entry, and a null language type gives an empty object. Example: zh-CN
        // maps to that tag's display name in the default locale.
        org.json.JSONObject languages = new org.json.JSONObject();
        if (mAppLanguageType != null) {
            try {
                languages.put(mAppLanguageType, Locale.forLanguageTag(mAppLanguageType).getDisplayName());
            } catch (org.json.JSONException e) {
                Logger.w(TAG, e.getMessage());
            }
        }
        return languages;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        // Changes only the stored value; the JVM default locale stays as it is.
        mLang = lang;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    // ---------------------------------------------------------------- 接口

    public IApfApplication getIApfApplication() {
        return mApfApplication;
    }

    public IApfPage getIApfPage() {
        return mApfPage;
    }

    public IApfEvent getIApfEvent() {
        return mApfEvent;
    }

    /** 事件中心，React 协议把页面触发的事件交给它 */
    public IApfEvent getAppFactoryEventManger() {
        // Same object as getIApfEvent.
        return mApfEvent;
    }

    /**
     * 组件向 JS bridge 提供模块的入口
     */
    public IApfJs getIApfJs() {
        return mApfJs;
    }

    /**
     * Registers a component's JS module with the JS bridge.
     */
    public void registerScriptMethod(IJsModule module) {
        mApfJs.injectJsModule(module);
    }

    public IApfData getIApfData() {
        return mApfData;
    }

    public IDataCenter getDataCenter() {
        return mApfData.getDataCenter();
    }

    public IApfComponent getIApfComponent() {
        return mApfComponent;
    }

    public IApfExtendBusiness getApfExtendBusiness() {
        return mApfExtendBusiness;
    }

    public ApfPrivateImp getApfPrivate() {
        return mApfPrivate;
    }

    public IApfSysNativeComponent getIApfSysNativeComponent() {
        return mSysNativeComponent;
    }

    public void registerLifeCycleObserver(IActivityLifeCycle observer) {
        mSysNativeComponent.registerLifeCycleObserver(observer, false);
    }

    public String getAppRootSdCardDir(Context context) {
        return mApfApplication.getAppRootSdCardDir(context);
    }

    /** 当前登录用户 uid，未登录时为 0 */
    public long getUid() {
        // The uid comes from the system component created in init; if that component is missing,
        // the result is 0.
        LazyComponentBase system = mComponentManager.getComponent(ProtocolConstant.ID_APP_FACTORY_SYSTEM_EVENT_COM);
        String uid = system instanceof SystemEventCom ? ((SystemEventCom) system).getUid() : null;
        try {
            // Example: "123" gives 123, while null or non-numeric text such as "abc" gives 0.
            return uid == null ? 0 : Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 登录之后换用该用户的资源（皮肤），完成后通知 listener。这里所有用户共用应用自带的资源，没有要换的。
     */
    public void afterLogin(long uid, ILoaderListener listener) {
        // Calls onStart and then onSuccess synchronously on the caller's thread; uid is not used,
        // and a null listener makes this a no-op.
        if (listener != null) {
            listener.onStart();
            listener.onSuccess();
        }
    }

    // ---------------------------------------------------------------- 页面

    public void goPage(Context context, String pageUrl) {
        // The page methods below forward their arguments unchanged to the IApfPage implementation.
        mApfPage.goPage(context, pageUrl);
    }

    public boolean urlAvailable(String pageUrl) {
        return mApfPage.urlAvailable(pageUrl);
    }

    public boolean isValidPageUrl(PageUri pageUri) {
        return mApfPage.isValidPageUrl(pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        mApfPage.goPageForResult(pageUri, callBackListener);
    }

    public void goPageForResult(PageUri pageUri, IApfActivity apfActivity) {
        mApfPage.goPageForResult(pageUri, apfActivity);
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return mApfPage.getPage(context, pageUri);
    }

    public Map<String, RouteBean> getRouteMap() {
        // Returns the live map, not a copy, so a caller's changes affect every later reader.
        return mRouteMap;
    }

    public ProtocolManager getProtocolManager() {
        return mProtocolManager;
    }

    public IResourceProtocol getProtocol(String protocol) {
        // Keys are the names registered in registerProtocols, such as cmp, plugin, local or http.
        return mProtocolManager.getProtocol(protocol);
    }

    public boolean existProtocol(String protocol) {
        return mProtocolManager.existProtocol(protocol);
    }

    // ---------------------------------------------------------------- 事件

    public void registerEvent(Context context, String eventName, String componentId, String methodName) {
        // The event methods below forward to the shared event helper; this overload leaves the
        // sync flag to it.
        mApfEvent.registerEvent(context, eventName, componentId, methodName);
    }

    public void registerEvent(Context context, String eventName, String componentId, String methodName, boolean isSync) {
        mApfEvent.registerEvent(context, eventName, componentId, methodName, isSync);
    }

    public void triggerEvent(Context context, String eventName, MapScriptable param) {
        mApfEvent.triggerEvent(context, eventName, param);
    }

    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        return mApfEvent.triggerEventSync(context, eventName, param);
    }

    public void triggerEventAsync(Context context, String eventName, MapScriptable param) {
        mApfEvent.triggerEventAsync(context, eventName, param);
    }

    // ---------------------------------------------------------------- 组件

    /** 组件（ComponentBase），不存在或不是 ComponentBase 时为 null */
    public ComponentBase getComponent(String componentId) {
        LazyComponentBase component = getLazyComponentBase(componentId);
        // A component that is only a LazyComponentBase exists but still yields null here.
        return component instanceof ComponentBase ? (ComponentBase) component : null;
    }

    /** Whether the component is in the program (created at the start). */
    public boolean componentExist(String componentId) {
        return getLazyComponentBase(componentId) != null;
    }

    public LazyComponentBase getLazyComponentBase(String componentId) {
        // Every component lookup goes through the component manager that createComponents filled.
        return mComponentManager.getComponent(componentId);
    }

    /** 已创建的所有组件 */
    public List<LazyComponentBase> getComponents() {
        return mComponentManager.getComponents();
    }

    /** G_app_components 中列出（有 native-android 类名）的组件 */
    public List<ComponentEntry> getComponentEntries() {
        // Read from the component list during init; it doesn't include the system component.
        return mComponentEntries;
    }
}
