/*
 * Holds templates and user data in two in-memory LRU caches, each guarded by a lock on the cache
 * object itself, so reads and merges on different threads do not interleave. Updating user data
 * merges the new items with the cached ones by item id. Deleting removes the named items and drops
 * the whole entry once it is empty. Both caches are emptied when a local broadcast with the
 * language-changed action arrives. The nested module builds the instance as a singleton, and the
 * constructor needs the SDK component ready to supply the application context.
 */
package com.nd.sdp.userinfoview.sdk.internal.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UserDataInfoKey;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

public class CacheDao implements ICacheDao {

    private static final int CACHE_SIZE = 1000;
    /**
     * Capacities count entries, since LruCache's default sizeOf returns 1. Up to 40 templates and
     * 1000 user-data keys are kept before the least recently used entry is evicted.
     */
    private final LruCache<String,BizTemplate> mTemplateCache = new LruCache<>(40);
    private final LruCache<UserDataInfoKey,BizUserData> mUserDataCache = new LruCache<>(CACHE_SIZE);

    @AppContext
    @Inject
    Context mContext;

    private CacheDao(){
        // Injection must run first, because mContext is null until this call and the broadcast
        // registration below uses it.
        Dagger.instance.getSDKCmp().inject(this);
        // 语言切换时清空所有缓存
        IntentFilter filter = new IntentFilter(String.valueOf(R.id.uivs_lang_changed));
        // The action string comes from a resource id, so a sender must broadcast that same string
        // for the caches to be cleared.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                mTemplateCache.evictAll();
                mUserDataCache.evictAll();
            }
        }, filter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void updateTemplate(BizTemplate bizTemplate) {
        synchronized (mTemplateCache) {
            mTemplateCache.put(bizTemplate.getTemplateId(), bizTemplate);
        }
    }

    @Override
    public BizTemplate queryTemplate(String templateId) {
        synchronized (mTemplateCache) {
            return mTemplateCache.get(templateId);
        }
    }

    @Override
    public void updateUserData(BizUserData bizUserData) {
        synchronized (mUserDataCache) {
            UserDataInfoKey infoKey = new UserDataInfoKey(bizUserData.getTemplateId(), bizUserData.getUid(), bizUserData.getExtParams());
            // With no cached entry the new data is stored as is. Otherwise the new items come
            // first, and each cached item whose item id is absent from the new list is appended.
            // Example: cached A,B and new B,C give B,C,A, with B taken from the new data. Uid,
            // template, params, callback status, source type and processed flag all come from the
            // new data.
            BizUserData cacheData = mUserDataCache.get(infoKey);
            if (cacheData == null) {
                mUserDataCache.put(infoKey, bizUserData);
            } else {
                List<DBUserData> bizDbUserDataList = new ArrayList<>();
                bizDbUserDataList.addAll(bizUserData.getUserDataList());
                // 增量添加
                for (DBUserData cacheUserData : cacheData.getUserDataList()) {
                    boolean contain = false;
                    for (DBUserData bizDbUserData : bizUserData.getUserDataList()) {
                        if (cacheUserData.getItemId().equals(bizDbUserData.getItemId())) {
                            contain = true;
                        }
                    }
                    if (!contain) {
                        bizDbUserDataList.add(cacheUserData);
                    }
                }
                mUserDataCache.put(infoKey, new BizUserData(bizUserData.getUid(), bizUserData.getTemplateId(),
                        bizUserData.getExtParams(), bizDbUserDataList, bizUserData.getCallbackStatus(),bizUserData.getRequestSourceType(),bizUserData.isHasProcessed()));
            }
        }
    }

    @Override
    public BizUserData queryUserData(String templateId, long uid, Map<String, String> extParams) {
        synchronized (mUserDataCache) {
            // Returns null when the key was never stored, was evicted, or was cleared by a
            // language change.
            UserDataInfoKey infoKey = new UserDataInfoKey(templateId, uid, extParams);
            return mUserDataCache.get(infoKey);
        }
    }

    @Override
    public void deleteBizUserData(String templateId, long uid, List<String> itemIdList, Map<String, String> extParams) {
        synchronized (mUserDataCache) {
            UserDataInfoKey infoKey = new UserDataInfoKey(templateId, uid, extParams);
            BizUserData bizUserData = mUserDataCache.get(infoKey);
            if (bizUserData != null) {
                // Works on a copy of the item list so the cached BizUserData is left unchanged. A
                // missing entry makes the whole call a no-op.
                List<DBUserData> dbUserDataList = new ArrayList<>(bizUserData.getUserDataList());
                Iterator<DBUserData> it = dbUserDataList.iterator();
                while (it.hasNext()){
                    DBUserData itDbUserData = it.next();
                    if(itemIdList.contains(itDbUserData.getItemId())) {
                        it.remove();
                    }
                }
                // Example: cached A,B,C with itemIdList [B] leaves A,C in a new entry. A list of
                // [A,B,C] removes the key entirely, so later queries return null instead of an
                // empty list.
                if (dbUserDataList.isEmpty()) {
                    mUserDataCache.remove(infoKey);
                } else {
                    mUserDataCache.put(infoKey, new BizUserData(bizUserData.getUid(), bizUserData.getTemplateId(),
                            bizUserData.getExtParams(), dbUserDataList, bizUserData.getCallbackStatus(), bizUserData.getRequestSourceType(),bizUserData.isHasProcessed()));
                }
            }
        }
    }

    @dagger.Module
    public static class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        ICacheDao dbDao(){
            return new CacheDao();
        }
    }
}
