/*
 * Lazily created singleton that reads three settings of the ele-qa component config (cache enable
 * flag, valid time, retry time) and delegates cache reads and writes for a user's school and class
 * data to EleQaSchoolClassCacheDao. Each setting is fetched from the AppFactory config manager at
 * most once: a successful read is recorded in the inherited init map, and later calls return the
 * stored field. Reads of cached items run on the caller's thread. Saves and expiry updates are
 * wrapped in an Observable composed with RxUtil.applySchedulers, and their results are dropped.
 */
package com.nd.hy.android.sdp.qa.cache;

import android.content.Context;

import com.nd.hy.android.sdp.qa.config.AbstractConfig;
import com.nd.hy.android.sdp.qa.db.dao.EleQaSchoolClassCacheDao;
import com.nd.hy.android.sdp.qa.db.eneity.academic.AcademicSchoolClassCacheItem;
import com.nd.hy.android.sdp.qa.view.model.glu.academic.UserSchoolQaVo;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * @desc 本地缓存依赖
 */
public class EleQaAcademicCache extends AbstractConfig {
    /**
     * Property keys in the component config bean; they also serve as keys in the inherited init
     * map, one flag per property.
     */
    private static final String PROPERTY_SCHOOL_INFO_CACHE_ENABLE = "school_info_cache_enable";
    private static final String PROPERTY_SCHOOL_INFO_VALID_TIME = "school_info_valid_time";
    private static final String PROPERTY_SCHOOL_INFO_RETRY_TIME = "school_info_retry_time";

    /** 学校班级年级等信息缓存数据 有效时间*/
    private static final int DEFAULT_CACHE_VALID_TIME = 24 * 60 * 60;
    /** 学校班级年级等信息缓存数据 过期重试有效时间*/
    private static final int DEFAULT_CACHE_RETRY_TIME = 60 * 60;

    /**
     * Volatile so the double-checked locking in INSTANCE() cannot hand another thread a reference
     * whose fields are not yet visible.
     */
    private static volatile EleQaAcademicCache sInstance;

    /**
     * Defaults that stay in effect until the matching property is read; if the config manager or
     * bean is null, the default is returned unmarked and the next call tries the lookup again.
     */
    private boolean mAcademicCacheEnable = true;
    private int mCacheValidTime = DEFAULT_CACHE_VALID_TIME;
    private int mCacheRetryTime = DEFAULT_CACHE_RETRY_TIME;

    private EleQaAcademicCache() {
        super();
        // Starts empty, so every property counts as unread until markInited records it.
        mInitMap = new HashMap<>();
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check stops two threads that both saw null from each creating one.
     */
    public static EleQaAcademicCache INSTANCE() {
        if (sInstance == null) {
            synchronized (EleQaAcademicCache.class) {
                if (sInstance == null) {
                    sInstance = new EleQaAcademicCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * 是否启用本地缓存
     */
    public boolean isAcademicCacheEnable() {
        // The lookup only runs while the key is unmarked; it is marked only after a non-null bean
        // was read.
        if (!isInited(PROPERTY_SCHOOL_INFO_CACHE_ENABLE)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
                if (configBean != null) {
                    // An absent property falls back to true, so the cache stays enabled unless the
                    // config turns it off.
                    mAcademicCacheEnable = configBean.getPropertyBool(PROPERTY_SCHOOL_INFO_CACHE_ENABLE, true);
                    markInited(PROPERTY_SCHOOL_INFO_CACHE_ENABLE);
                }
            }
        } else {
            return mAcademicCacheEnable;
        }
        return mAcademicCacheEnable;
    }

    /**
     * 缓存学校班级年级等信息数据 有效时间, 以秒为单位
     */
    private long getCacheValidTime() {
        if (!isInited(PROPERTY_SCHOOL_INFO_VALID_TIME)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
                if (configBean != null) {
                    // Absent property yields 24*60*60 = 86400 seconds; the int is widened to the
                    // long return type.
                    mCacheValidTime = configBean.getPropertyInt(PROPERTY_SCHOOL_INFO_VALID_TIME, DEFAULT_CACHE_VALID_TIME);
                    markInited(PROPERTY_SCHOOL_INFO_VALID_TIME);
                }
            }
        } else {
            return mCacheValidTime;
        }
        return mCacheValidTime;
    }

    /**
     * 缓存学校班级年级等信息数据 重试有效时间, 以秒为单位
     */
    private long getCacheRetryTime() {
        if (!isInited(PROPERTY_SCHOOL_INFO_RETRY_TIME)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
                if (configBean != null) {
                    // Absent property yields 60*60 = 3600 seconds.
                    mCacheRetryTime = configBean.getPropertyInt(PROPERTY_SCHOOL_INFO_RETRY_TIME, DEFAULT_CACHE_RETRY_TIME);
                    markInited(PROPERTY_SCHOOL_INFO_RETRY_TIME);
                }
            }
        } else {
            return mCacheRetryTime;
        }
        return mCacheRetryTime;
    }

    /**
     * 根据当前的用户 id 查询出班级信息
     */
    public AcademicSchoolClassCacheItem getAcademicSchoolClass(Context context, String uid) {
        // Synchronous DAO query on the calling thread, keyed by user id only.
        return EleQaSchoolClassCacheDao.getSchoolClassCachedItem(context, uid);
    }

    /**
     * 保存班级信息到本地
     */
    public void asyncSaveAcademicSchoolClass(final Context context, final String uid, final UserSchoolQaVo vo, final String rawClassInfoData) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // getCacheValidTime() is evaluated here at subscribe time, so a save stores the
                // full validity window (86400 s by default) with the entry.
                boolean result = EleQaSchoolClassCacheDao.saveAcademicSchoolClass(context, uid, vo, rawClassInfoData, getCacheValidTime());
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });

        // The subscriber's callbacks are empty, so neither the boolean result nor an error reaches
        // the caller.
        observable.compose(RxUtil.<Boolean>applySchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean successful) {

                    }
                });
    }

    /**
     * 根据当前的用户 id 以及 学校 id 更新本地缓存学校数据的过期时间
     */
    public void asyncUpdateAcademicSchoolClassExpires(final Context context, final String uid, final UserSchoolQaVo vo) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Uses the retry time rather than the valid time, so a refreshed entry gets the
                // shorter window (3600 s by default); vo.getSchool_id() is read when the
                // Observable runs, not when this method is called.
                boolean result = EleQaSchoolClassCacheDao.updateAcademicSchoolExpires(context, uid, vo.getSchool_id(), getCacheRetryTime());
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });

        observable.compose(RxUtil.<Boolean>applySchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean successful) {

                    }
                });
    }
}
