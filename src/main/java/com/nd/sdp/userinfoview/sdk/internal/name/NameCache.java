/*
 * Keeps display names per uid in an in-memory LRU cache and returns a stored name only while it is
 * non-empty and younger than the injected invalid duration. Otherwise it fetches the name
 * synchronously through NameUtil and stores the result with the current time. A local broadcast,
 * whose action is the string form of a resource id, clears every entry. The constructor is
 * private, and the nested Dagger module is the only shown caller; it provides the cache as a
 * singleton, so one cache and one receiver exist per component.
 */
package com.nd.sdp.userinfoview.sdk.internal.name;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.BuildConfig;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.di.InvalidDuration;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 名称Cache
 */
public class NameCache implements INameCache {

    private static final String TAG = "NameCache";
    private final LruCache<Long, NameEntity> mLruCache;
    @Inject
    ILog mILog;
    @InvalidDuration
    @Inject
    long mInvalidDuration;
    @AppContext
    @Inject
    Context mContext;

    /**
     * Maximum entry count: LruCache's default sizeOf counts each entry as 1, so at most 1000 uids
     * are held before the least recently used is evicted.
     */
    private static final int CACHE_SIZE = 1000;

    private NameCache() {
        mLruCache = new LruCache<>(CACHE_SIZE);
        // Must run before the receiver is registered, because mContext stays null until injection
        // fills it.
        Dagger.instance.getSDKCmp().inject(this);
        IntentFilter intentFilter = new IntentFilter(String.valueOf(R.id.uivs_lang_changed));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Drops every entry so each uid is fetched again on its next getName call.
                mLruCache.evictAll();
            }
        }, intentFilter);
    }

    @Override
    public String getName(long uid) {
        NameEntity nameEntity = mLruCache.get(uid);
        if (nameEntity != null) {
            // Example: with mInvalidDuration 60000 and now at 1000000, an entry updated at 950000
            // is served because 950000 > 940000, while one updated at 930000 is fetched again.
            long minUpdateTime = System.currentTimeMillis() - mInvalidDuration;
            if (nameEntity.getUpdateTime() > minUpdateTime && !EntStringUtil.isEmpty(nameEntity.getNickName())) {
                return nameEntity.getNickName();
            }
        }
        if (BuildConfig.DEBUG) {
            mILog.d(TAG, "getName uid = " + uid + ",NameUtil getName");
        }
        String nickName = NameUtil.getName(uid);
        // The fallback uid string is cached too, so a failed lookup is not retried until the entry
        // expires or is deleted.
        mLruCache.put(uid, new NameEntity(System.currentTimeMillis(), nickName));
        return nickName;
    }

    @Override
    public void deleteName(long uid) {
        // An unknown uid is a no-op.
        NameEntity nameEntity = mLruCache.get(uid);
        if (nameEntity != null) {
            mLruCache.remove(uid);
        }
    }

    @dagger.Module
    public static class Module {

        @Provides
        @Singleton
        INameCache cache() {
            return new NameCache();
        }
    }
}
