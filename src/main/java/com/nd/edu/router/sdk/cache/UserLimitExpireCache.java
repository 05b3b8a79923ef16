/*
 * Caches a per-user, per-component UserLimitResultVo together with an expiry time in a
 * SharedPreferences-backed cache. Each entry key joins a fixed prefix, the current user id and the
 * target component id, so writes and reads reach the same entry only while the same user is logged
 * in. Writes can run inline or on an RxJava IO thread. getValue treats missing, non-positive or
 * past expiry times as no entry and returns null.
 */
package com.nd.edu.router.sdk.cache;

import com.nd.edu.router.sdk.module.UserLimitExpireCacheBean;
import com.nd.edu.router.sdk.module.UserLimitResultVo;
import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserLimitExpireCache {
    private static final String TAG = "EleRouteCache";

    private static final String CACHE_NAME = "ele_router_userlimit_expire";
    private static final String KEY = "ele_router_userlimit_expire_cache";

    /**
     * Created once at class load from the application context, so that context must already exist
     * when this class is first used.
     */
    private static final SharedPrefCache<String, UserLimitExpireCacheBean> cache =
            new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, UserLimitExpireCacheBean.class);

    /**
     * 按当前用户和组件ID写入缓存
     */
    public static void updateCacheSync(String targetCmpComponentId, UserLimitExpireCacheBean value){
        long uid = UCManager.getInstance().getCurrentUserId();
        // For example, uid 42 and component "c1" give the key
        // "ele_router_userlimit_expire_cache42c1".
        cache.put(KEY + uid + targetCmpComponentId,value);
    }

    /**
     * 在IO线程中写入缓存
     */
    public static void updateCacheAsync(final String targetCmpComponentId, final UserLimitExpireCacheBean value){
        Observable.create(new Observable.OnSubscribe<String>(){
                              @Override
                              public void call(Subscriber<? super String> subscriber) {
                                  // The user id is read when this runs on the IO thread, not when
                                  // updateCacheAsync was called.
                                  updateCacheSync(targetCmpComponentId,value);
                                  subscriber.onNext("update cache success...");
                              }
                          }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Logger.i(TAG,s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures from the cache write arrive here and are only logged; callers
                        // get no signal.
                        Logger.e(TAG,throwable.toString());
                    }
                });
    }


    public static UserLimitResultVo getValue(String targetCmpComponentId){
        long uid = UCManager.getInstance().getCurrentUserId();
        UserLimitExpireCacheBean bean = cache.get(KEY + uid + targetCmpComponentId);

        // The expiry is compared with System.currentTimeMillis, so it is an absolute epoch time in
        // milliseconds; for example, an expiry of 0 or one already in the past returns null.
        return bean == null || bean.getExpireTime() <=0 || bean.getExpireTime() <= System.currentTimeMillis() ?
                null : bean.getUserLimitResultVo();
    }

}
