/*
 * Keeps each user's community channel data in a single shared-preferences entry: a HashMap from
 * user id to the JSON text of a CommunityChannelsVo. updateCacheSync reads the whole map, replaces
 * one user's entry and writes the whole map back. updateCacheAsync runs that work for the current
 * user on an RxJava io thread and logs the outcome on the main thread. getCache(long) reads the
 * map and parses that user's entry back into an object, with null meaning a miss.
 */
package com.nd.sdp.android.module.mutual.util;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.module.mutual.model.CommunityChannelsVo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 学习社区缓存工具
 */
public class CommunityCacheUtil {
    public static final String TAG = "CommunityCacheUtil";
    private static final String CACHE_NAME = "ele_mf_community_cache";
    private static final String KEY = "ele_mf_show_community";

    private static ObjectMapper mapper = new ObjectMapper();

    /**
     * Built during static initialization from AppContextUtil.getContext(), so that context must be
     * available before this class is first touched.
     */
    private static final SharedPrefCache<String, HashMap> cache = new SharedPrefCache<>(AppContextUtil.getContext(),
            CACHE_NAME, HashMap.class);

    private static HashMap getCache() {
        return cache.get(KEY);
    }

    public static void setCache(HashMap value) {
        cache.put(KEY, value);
    }

    /**
     * If serialization fails, the exception message is logged and null is stored for the user, so
     * a later getCache(userId) returns null for them.
     */
    public static void updateCacheSync(long userId, CommunityChannelsVo communityChannelsVo) {
        HashMap hashMap = getCache();
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        String contentBody = null;
        try {
            contentBody = mapper.writeValueAsString(communityChannelsVo);
        } catch (JsonProcessingException e) {
            Log.i(TAG, e.getMessage());
        }
        // Overwrites any earlier entry for this user, so the map holds at most one JSON string per
        // user id.
        hashMap.put(userId, contentBody);
        setCache(hashMap);
    }

    public static void updateCacheAsync(final CommunityChannelsVo communityChannelsVo) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The current user id is read on the io thread when the work runs, not when
                // updateCacheAsync is called.
                updateCacheSync(UCManager.getInstance().getCurrentUserId(), communityChannelsVo);
                // Only this single onNext reaches the main-thread logger, and onCompleted is not
                // sent. An exception thrown while updating goes to the Throwable action instead.
                subscriber.onNext("update cache success...");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Logger.i(TAG, s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(TAG, throwable.toString());
                    }
                });
    }

    /**
     * A null map, no entry for the user, an empty string, or JSON that fails to parse each return
     * null.
     */
    public static CommunityChannelsVo getCache(long userId) {
        HashMap hashMap = getCache();
        CommunityChannelsVo value;
        if (hashMap == null) {
            return null;
        }
        if (hashMap.get(userId) == null) {
            return null;
        }
        String contentBody = (String) hashMap.get(userId);
        if (TextUtils.isEmpty(contentBody)) {
            return null;
        }
        try {
            value = mapper.readValue(contentBody, CommunityChannelsVo.class);
        } catch (IOException e) {
            Log.i(TAG, e.getMessage());
            return null;
        }
        return value;
    }
}
