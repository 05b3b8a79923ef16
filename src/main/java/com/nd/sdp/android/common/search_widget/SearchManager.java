/*
 * Keeps a process-wide registry of search providers, mapping each provider code to a provider
 * class, and of search portals, mapping each portal code to an ordered list of provider codes. The
 * registry is filled lazily on the first launch call, from annotation-loaded services and from the
 * application's manifest meta-data. Each launch method checks its arguments, calls parseConfig,
 * and then hands the provider codes to SearchActivity or StateLessSearchActivity. Plugin providers
 * arrive on an io-scheduler thread, so registration can run at the same time as reads of both
 * maps. A provider code keeps the first class registered for it, while portal lists merge without
 * duplicates.
 */
package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.provider.IPluginSearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderSelector;
import com.nd.sdp.android.common.search_widget.service.ISearchPortalService;
import com.nd.sdp.android.common.search_widget.stateless.IStateLessSearchCondition;
import com.nd.sdp.android.common.search_widget.stateless.StateLessSearchActivity;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.android.serviceloader.ServiceLoader;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.appfactory.AppFactory;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索功能管理控制类
 */
@SuppressWarnings("unused")
public enum SearchManager {
    /**
     * The single enum constant makes this a singleton, so both maps and the loaded flag are shared
     * by every caller in the process.
     */
    INSTANCE;

    /**
     * key : PARAM_PROVIDER_KEYWORD_PROVIDER
     * value : keyword provider null: default
     */
    public static final String PARAM_PROVIDER_KEYWORD_PROVIDER = "PARAM_PROVIDER_KEYWORD_PROVIDER";

    private static final String TAG = "SearchManager";
    /**
     * Maps a provider code to its provider class. Only the first class registered for a code is
     * kept, and callers get this map itself through getSearchProviderMap.
     */
    private Map<String, Class<? extends ISearchProvider>> mSearchProviderMap = new ConcurrentHashMap<>();
    /**
     * Maps a portal code to its provider codes in insertion order. Entries from services and from
     * meta-data for the same portal are merged, and codes already present are skipped.
     */
    private Map<String, List<String>> mLocalSearchPortalProviders = new ConcurrentHashMap<>();

    /**
     * Set only after both sources have been parsed, so the scan runs once per process.
     * unRegisterSearchProvider does not reset it, so a removed provider is not rescanned.
     */
    private boolean mConfigLoaded = false;

    /**
     * Services are parsed before meta-data. Because registerSearchProvider keeps the first class
     * for a code, a service provider wins over a meta-data entry with the same code. Plugin
     * providers come in asynchronously, though, so a meta-data entry can take their code first.
     */
    @DebugLog
    private void parseConfig() {
        if (!mConfigLoaded) {
            Log.d(TAG, "parseConfig");
            parseConfigFromService();
            parseConfigFromMetaData();
            mConfigLoaded = true;
        }
    }

    /**
     * Registers the providers that the service loader returns in one synchronous pass, then starts
     * the plugin stream, then collects the portal definitions.
     */
    private void parseConfigFromService() {
        ServiceLoader<ISearchProvider> searchProvider = AnnotationServiceLoader.load(ISearchProvider.class);
        for (Iterator<ISearchProvider> itProvider = searchProvider.iterator();
             itProvider.hasNext(); ) {
            ISearchProvider providerItem = itProvider.next();
            registerSearchProvider(providerItem.getSearchSourceCode(), providerItem.getClass());
        }

        // The plugin stream runs on Schedulers.io(), so these providers can be registered after
        // this method and the first launch have returned. Any stream error is dropped and nothing
        // is logged.
        searchProvider.extIterator(IPluginSearchProvider.class)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ISearchProvider>() {
                    @Override
                    public void call(ISearchProvider provider) {
                        registerSearchProvider(provider.getSearchSourceCode(), provider.getClass());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // No-op
                    }
                });

        ServiceLoader<ISearchPortalService> searchPortal = AnnotationServiceLoader.load(ISearchPortalService.class);
        for (Iterator<ISearchPortalService> itPortal = searchPortal.iterator();
             itPortal.hasNext(); ) {
            ISearchPortalService portalService = itPortal.next();
            String portalCode = portalService.getPortalCode();
            // The codes are copied into a new ArrayList that the map owns. A later merge for the
            // same portal can then call add on it.
            List<String> portalProviders = new ArrayList<>();
            portalProviders.addAll(portalService.getProvidersCodeList());
            // A portal with an empty code or an empty provider list is ignored.
            if (!TextUtils.isEmpty(portalCode) && !portalProviders.isEmpty()) {
                // Merge example: if the map holds contact:[user] and a service offers
                // contact:[user, board], the list becomes [user, board].
                if (mLocalSearchPortalProviders.keySet().contains(portalCode)) {
                    List<String> providersInMap = mLocalSearchPortalProviders.get(portalCode);
                    for (String provider : portalProviders) {
                        if (!providersInMap.contains(provider)) {
                            providersInMap.add(provider);
                        }
                    }
                    mLocalSearchPortalProviders.put(portalCode, providersInMap);
                } else {
                    mLocalSearchPortalProviders.put(portalCode, portalProviders);
                }
            }
        }
    }

    /**
     * 格式为 portalCode:provider1|provider2 或 providerCode:providerClassName
     * eg: <meta-data android:name="contact:user|board" android:value="search-portal" />
     * eg: <meta-data android:name="user:com.nd.sdp.android.common.search_widget.AppSearchProvider" android:value="search-provider" />
     */
    private void parseConfigFromMetaData() {
        // If the application context is null, no meta-data is read and only service entries are
        // used.
        Context context = AppFactory.instance().getApplicationContext();
        if (context != null) {
            try {
                // GET_META_DATA is needed for metaData to be filled in. An app with no meta-data
                // yields null, and that null is handled below.
                Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (bundle == null) {
                    return;
                }
                // The entry key holds the configuration and its value picks the kind. Keys whose
                // value is not the string "search-portal" or "search-provider" are ignored.
                for (String key : bundle.keySet()) {
                    Object object = bundle.get(key);
                    if (object instanceof String) {
                        if ("search-portal".equals(object)) {
                            parseSearchPortalItem(key);
                        }
                        if ("search-provider".equals(object)) {
                            parseSearchProviderItem(key);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析Meta-data，根据配置注册ISearchProvider
     *
     * @param content Provider对应的配置
     */
    private void parseSearchProviderItem(String content) {
        // "user:com.x.Provider" splits into code "user" and class name "com.x.Provider". A key
        // without a colon, or a class that cannot be loaded, throws; the error is caught and
        // logged, and the entry is skipped.
        try {
            String[] data = content.split(":");
            String code = data[0];
            Class searchProviderClaz = Class.forName(data[1]);
            registerSearchProvider(code, searchProviderClaz);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "parseSearchProviderItem # " + content + ", failed");
        }
    }

    /**
     * 解析Meta-data，根据配置注册SearchPortal
     *
     * @param content SearchPortal对应的配置
     */
    private void parseSearchPortalItem(String content) {
        // "contact:user|board" gives portal "contact" with providers [user, board]. The pipe is
        // escaped because split takes a regex. Provider codes are trimmed, but the portal code is
        // not.
        try {
            String[] data = content.split(":");
            List<String> portalProviders = new ArrayList<>();
            String[] providers = data[1].split("\\|");
            for (String provider : providers) {
                portalProviders.add(provider.trim());
            }
            String portalCode = data[0];
            if (mLocalSearchPortalProviders.keySet().contains(portalCode)) {
                List<String> providersInMap = mLocalSearchPortalProviders.get(portalCode);
                for (String provider : portalProviders) {
                    if (!providersInMap.contains(provider)) {
                        providersInMap.add(provider);
                    }
                }
                mLocalSearchPortalProviders.put(portalCode, providersInMap);
            } else {
                mLocalSearchPortalProviders.put(portalCode, portalProviders);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "parseSearchPortalItem # " + content + ", failed");
        }
    }

    /**
     * 获取所有搜索源
     *
     * @return 搜索源集合
     */
    public Map<String, Class<? extends ISearchProvider>> getSearchProviderMap() {
        // Returns the live map and does not call parseConfig, so it may still be empty or partly
        // filled before the first launch.
        return mSearchProviderMap;
    }

    /**
     * 启动搜索Activity
     *
     * @param context          上下文
     * @param searchPortalCode 搜索入口
     */
    public void startSearchActivity(Context context, String searchPortalCode) {
        // Same as the three-argument overload with no extra parameters.
        startSearchActivity(context, searchPortalCode, null);
    }

    /**
     * 启动搜索Activity
     *
     * @param context          上下文
     * @param searchPortalCode 搜索入口
     * @param extraParams      额外的参数。
     */
    public void startSearchActivity(Context context, String searchPortalCode, Bundle extraParams) {
        if (context == null) {
            Log.w(TAG, "context null, startSearchActivity failed");
            return;
        }
        if (TextUtils.isEmpty(searchPortalCode)) {
            Log.w(TAG, "searchPortalCode null, startSearchActivity failed");
            return;
        }
        // parseConfig must run before the lookup. For a portal code that is not registered, get
        // returns null and that null list goes to SearchActivity. The keyword starts empty.
        parseConfig();
        SearchActivity.start(context, searchPortalCode, mLocalSearchPortalProviders.get(searchPortalCode), "", extraParams);
    }

    /**
     * 启动搜索Activity，返回搜索结果
     *
     * @param activity         发起的Activity
     * @param requestCode      请求码
     * @param searchPortalCode 搜索入口
     * @param extraParams      额外的参数。
     */
    public void startSearchActivityForResult(Activity activity, int requestCode, String searchPortalCode, Bundle extraParams) {
        if (activity == null) {
            Log.w(TAG, "context null, startSearchActivity failed");
            return;
        }
        if (TextUtils.isEmpty(searchPortalCode)) {
            Log.w(TAG, "searchPortalCode null, startSearchActivity failed");
            return;
        }
        // As in startSearchActivity, an unknown portal passes a null provider list and an empty
        // keyword.
        parseConfig();
        SearchActivity.startForResult(activity, requestCode, searchPortalCode, mLocalSearchPortalProviders.get(searchPortalCode), "", extraParams);
    }

    /**
     * 启动StateLess搜索界面
     *
     * @param context                   上下文
     * @param providerCodes             Provider代码列表
     * @param stateLessSearchCondition  搜索条件，不能为null
     */
    public void startStateLessSearchActivity(Context context, List<String> providerCodes, IStateLessSearchCondition stateLessSearchCondition) {
        if (context == null) {
            Log.w(TAG, "context null, startStateLessSearchActivity failed");
            return;
        }
        if (ParamUtils.isListEmpty(providerCodes)) {
            Log.w(TAG, "providerCodes empty, startStateLessSearchActivity failed");
            return;
        }
        if (null == stateLessSearchCondition) {
            Log.w(TAG, "stateLessSearchCondition null, startStateLessSearchActivity failed");
            return;
        }
        // The provider codes go to the activity as given and are not resolved through the portal
        // map. parseConfig still runs so the provider registry is loaded first.
        parseConfig();
        StateLessSearchActivity.start(context, providerCodes, stateLessSearchCondition);
    }

    /**
     * 直接会触发指定搜索Provider的搜索，不建议外部直接调用
     *
     * @param context    上下文
     * @param providers  指定的SearchProvider
     * @param searchText 搜索的关键字
     */
    public void innerStartSearchActivity(Context context, List<String> providers, String searchText) {
        if (context == null) {
            Log.w(TAG, "context null, innerStartSearchActivity failed");
            return;
        }
        if (ParamUtils.isListEmpty(providers)) {
            Log.w(TAG, "providers empty, innerStartSearchActivity failed");
            return;
        }
        if (TextUtils.isEmpty(searchText)) {
            Log.w(TAG, "keyword empty, innerStartSearchActivity failed");
            return;
        }
        // The given provider codes are used directly with the given keyword, and no portal lookup
        // is done.
        parseConfig();
        SearchActivity.innerStart(context, providers, searchText);
    }

    /**
     * 直接会触发指定搜索Provider的搜索，不建议外部直接调用
     *
     * @param context    上下文
     * @param providers  指定的SearchProvider
     * @param searchText 搜索的关键字
     */
    public void innerStartSearchActivityForResult(Context context, List<String> providers, String searchText) {
        if (context == null) {
            Log.w(TAG, "context null, innerStartSearchActivity failed");
            return;
        }
        if (ParamUtils.isListEmpty(providers)) {
            Log.w(TAG, "providers empty, innerStartSearchActivity failed");
            return;
        }
        if (TextUtils.isEmpty(searchText)) {
            Log.w(TAG, "keyword empty, innerStartSearchActivity failed");
            return;
        }
        parseConfig();
        SearchActivity.innerStart(context, providers, searchText);
    }


    /**
     * 注册搜索源策略
     *
     * @deprecated 启动时扫描
     */
    @Deprecated
    public void registerSearchProvider(String searchSourceCode,
                                              Class<? extends ISearchProvider> searchProviderClass) {
        if (TextUtils.isEmpty(searchSourceCode)) {
            Log.w(TAG, "searchSourceCode empty, registerSearchProvider failed");
            return;
        }
        if (searchProviderClass == null) {
            Log.w(TAG, searchSourceCode + ", searchProviderClass null, registerSearchProvider failed");
            return;
        }

        // The class is instantiated through its no-arg constructor only to ask whether it is
        // active. Any failure leaves selector null and registration goes ahead: a missing
        // constructor, or a class that is not an ISearchProviderSelector, which makes the cast
        // throw.
        ISearchProviderSelector selector = null;
        try {
            selector = (ISearchProviderSelector) searchProviderClass.newInstance();
        } catch (Exception e) {
        }
        // Only a selector that reports itself inactive is skipped.
        if (selector != null && !selector.isActive()) {
            Log.d(TAG, searchSourceCode + " config as not active");
            return;
        }

        // A code that is already registered is silently ignored. To replace its class, call
        // unRegisterSearchProvider first.
        if (!mSearchProviderMap.keySet().contains(searchSourceCode)) {
            mSearchProviderMap.put(searchSourceCode, searchProviderClass);
        }
    }

    /**
     * 取消注册某个策略
     *
     * @param searchProviderCode 搜索策略代码
     */
    public void unRegisterSearchProvider(String searchProviderCode) {
        if (TextUtils.isEmpty(searchProviderCode)) {
            Log.w(TAG, "searchProviderCode empty, unRegisterSearchProvider failed");
            return;
        }
        // Removes the code only from the provider map. Portal lists that name it keep the code.
        mSearchProviderMap.remove(searchProviderCode);
    }

    /**
     * 注册搜索入口
     *
     * @param searchPortalCode           搜索入口代码
     * @param defaultSearchProviderCodes 默认的搜索策略
     * @deprecated 启动时扫描
     */
    @Deprecated
    public void registerSearchPortal(String searchPortalCode,
                                     List<String> defaultSearchProviderCodes) {
        if (TextUtils.isEmpty(searchPortalCode)) {
            Log.w(TAG, "searchPortalCode empty, registerSearchPortal failed");
            return;
        }
        if (ParamUtils.isListEmpty(defaultSearchProviderCodes)) {
            Log.w(TAG, searchPortalCode + ", defaultSearchProviderCodes empty, registerSearchPortal failed");
            return;
        }
        // Adds the portal only if it is absent, and stores the caller's list object as given. If
        // this runs before the first launch, a later scan that finds the same portal merges its
        // codes into that same list. If it runs after the scan has created the portal, this call
        // is ignored.
        if (!mLocalSearchPortalProviders.keySet().contains(searchPortalCode)) {
            mLocalSearchPortalProviders.put(searchPortalCode, defaultSearchProviderCodes);
        }
    }
}
