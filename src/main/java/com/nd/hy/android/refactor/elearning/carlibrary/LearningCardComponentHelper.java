/*
 * Loads card template definitions once per app language, using a background Rx chain. The chain
 * first compares a cached version number with the version stored alongside the bundled JSON. If
 * the JSON is new or nothing is cached, it re-reads the JSON, registers the templates, stores the
 * version and persists the data. It then registers the templates for the current language from the
 * resource-config store, falling back to zh-CN if that language has none. Finally it fetches the
 * remote config version and requests the config list only when that version differs from the one
 * cached for the language. The per-language flag in LAisInit stops repeated runs, and an error
 * clears the flag so a later onInit can retry.
 */
package com.nd.hy.android.refactor.elearning.carlibrary;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.refactor.elearning.carlibrary.cache.ReadCacheVersion;
import com.nd.hy.android.refactor.elearning.carlibrary.cache.ReadRemoteVersionCache;
import com.nd.hy.android.refactor.elearning.carlibrary.resourceConfig.Configversion;
import com.nd.hy.android.refactor.elearning.carlibrary.resourceConfig.ResourceConfigVo;
import com.nd.hy.android.refactor.elearning.carlibrary.store.GetResourceConfig;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempDataVo;
import com.nd.hy.android.refactor.elearning.carlibrary.util.DbflowBriteUtil;
import com.nd.hy.android.refactor.elearning.carlibrary.util.ReadJsonUtil;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.raizlabs.android.dbflow.config.EelCarTempComponentGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LearningCardComponentHelper {
    public static final String TAG = LearningCardComponentHelper.class.getSimpleName();
    public static final String LAZY_KEY = "LearningCardComponent";
    /*是否需要ham同步*/
    public static boolean Ham = false;

    /**
     * Maps each language to whether its initialisation has started. ElCardComponent sets this to
     * null on logout or language change, and the accessors below recreate it lazily.
     */
    public static Map<String, Boolean> LAisInit;

    /**
     * A null map is replaced with an empty concurrent map and reported as false. A language with
     * no entry is also false.
     */
    private static boolean getLAisInit(String language) {
        if (LAisInit == null) {
            LAisInit = new ConcurrentHashMap<>();
            //默认值为false
            return false;
        }
        Boolean isInitByLa = LAisInit.get(language);
        if (isInitByLa == null) {
            return false;
        }
        return isInitByLa;
    }

    private static void setLAisInit(String language, boolean isInit) {
        if (LAisInit == null) {
            LAisInit = new ConcurrentHashMap<>();
        }
        LAisInit.put(language, isInit);
    }


    public static void onInit(final Context context, String componentId) {

        Log.i(TAG, "ElCardComponent module version:[1.0.6-rc5]");
        //模块初始化后，先登陆环境
        ElearningConfigs.init();

        // The component id and DbFlow have to be set up before the language check, because the
        // chain reads from the database.
        SdpConfigUtil.setComponentId(componentId);
        initDbFlow(context);
        final String language = SdpConfigUtil.getLanguage();

        boolean isInitByLA = getLAisInit(language);
        Ln.d("TAG:" + componentId + isInitByLA);
        // The flag is set to true before the asynchronous work starts. A second onInit for the
        // same language therefore sees true and skips, even while the first run is still in
        // progress.
        if (!isInitByLA) {
            setLAisInit(language, true);
            // The value logged here is the earlier false, because isInitByLA is not updated.
            Ln.d("TAG:" + componentId + isInitByLA);
            // defer postpones reading the cached version until subscription, so that the read runs
            // on the io scheduler chosen below.
            Observable.defer(new Func0<Observable<Long>>() {
                @Override
                public Observable<Long> call() {
                    return Observable.just(ReadCacheVersion.getCacheVersion());
                }
            })
                    .flatMap(new Func1<Long, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Long currentVersion) {
                            long version = ReadJsonUtil.readJsonVersionDb(context);
                            //只用本地缓存版本判断，不用远程缓存版本
                            if ((null != currentVersion && currentVersion != 0)) {
                                if (currentVersion == version) {
                                    //不处理数据，直接取缓存
                                    return Observable.just(false);
                                }
                            }
                            //状态变化了、第一次加载需要处理数据
                            return Observable.just(true);
                        }
                    })
                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean aBoolean) {

                            if (aBoolean) {
                                //从本地读取数据（模板数据和版本号）
                                Log.d(TAG, "读取json");
                                TempDataVo tempDataVo = ReadJsonUtil.readJsonDb(context);
                                // The version is cached only after a non-empty template list has
                                // been registered. Empty JSON therefore leaves the old cached
                                // version in place, and the next launch tries again.
                                if (null != tempDataVo && null != tempDataVo.getItems() && tempDataVo.getItems().size() > 0) {
                                    //缓存到内存中
                                    LearningCard.registerTempData(tempDataVo.getItems());
                                    long version = ReadJsonUtil.readJsonVersionDb(context);
                                    //缓存版本号
                                    ReadCacheVersion.setCacheVersion(version);
                                    DbflowBriteUtil.save(tempDataVo);
                                }
                            }
                            return Observable.just(aBoolean);
                        }
                    })
                    .flatMap(new Func1<Boolean, Observable<String>>() {
                        @Override
                        public Observable<String> call(Boolean aBoolean) {
                            // The language is read again at this point instead of using the value
                            // captured for the flag, so later steps use whatever language is
                            // current when the chain reaches here.
                            String language = SdpConfigUtil.getLanguage();
                            return Observable.just(language);
                        }
                    })
                    //首先获取模板数据  数据中带了条件值(templateCode)
                    .flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String language) {
                            Log.d(TAG, "语言：" + language);
                            // toBlocking waits on the io thread until the store emits, which keeps
                            // the registration in order before the version fetch.
                            TempDataVo tempDataVo = GetResourceConfig.get().bindTempDataVo(language).toBlocking().first();
                            if (null != tempDataVo && null != tempDataVo.getItems() && tempDataVo.getItems().size() > 0) {
                                //缓存到内存中
                                LearningCard.registerTempData(tempDataVo.getItems());
                            } else {
                                // 当前语言无数据时回退到zh-CN
                                if (!"zh-CN".equals(language)) {
                                    TempDataVo tempDataVo1 = GetResourceConfig.get().bindTempDataVo("zh-CN").toBlocking().first();
                                    if (null != tempDataVo1 && null != tempDataVo1.getItems() && tempDataVo1.getItems().size() > 0) {
                                        //缓存到内存中
                                        LearningCard.registerTempData(tempDataVo1.getItems());
                                    }
                                }
                            }
                            return Observable.just(language);
                        }
                    })
                    .flatMap(new Func1<String, Observable<Configversion>>() {
                        @Override
                        public Observable<Configversion> call(String language) {
                            //  Configversion 中的  vLanguage 用来传递语言参数
                            return GetResourceConfig.get().getResourceConfigversion(language);
                        }
                    })
                    //获取完本地的模板数据之后，开始获取远程模板数据
                    .flatMap(new Func1<Configversion, Observable<List<ResourceConfigVo>>>() {
                        @Override
                        public Observable<List<ResourceConfigVo>> call(Configversion configversion) {

                            // The remote list is requested when nothing is cached for the
                            // language, or when the cached value differs from the fetched property
                            // value ignoring case. For example, cached "v3" and fetched "V3" count
                            // as equal and skip the request.
                            if (StringUtil.isBlank(ReadRemoteVersionCache.getCacheVersion(configversion.getvLanguage())) || !ReadRemoteVersionCache.getCacheVersion(configversion.getvLanguage()).equalsIgnoreCase(configversion.getPropertyValue())) {
                                //更新
                                return GetResourceConfig.get().GetResourceConfigList(configversion);
                            } else {
                                // An emission of null stands for the case where nothing changed.
                                return Observable.just(null);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ResourceConfigVo>>() {
                        @Override
                        public void call(final List<ResourceConfigVo> systemReps) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Appending "" turns a null message into the string "null" before
                            // logging.
                            Log.d(TAG, throwable.getMessage() + "");
                            // Clearing the flag for the captured language lets the next onInit
                            // call start the whole chain again.
                            setLAisInit(language, false);
                        }
                    });

        }

    }

    private static void initDbFlow(Context context) {
        // The generated database holder has to be registered with FlowManager before any DbFlow
        // read or save in the chain.
        FlowManager.init(new FlowConfig.Builder(context)
                .addDatabaseHolder(EelCarTempComponentGeneratedDatabaseHolder.class)
                .build());
        new DbflowBrite();
    }

}
