/*
 * Keeps an in-memory copy of the sensitive-word list, backed by KeywordDao and refreshed from
 * KeywordApi at most once a day. getKeywords returns a copy of the cache and, until a sync has
 * succeeded, starts update. update runs syncKeywords and then reloads all words from the DAO on
 * the background scheduler before replacing the cache. Because update is asynchronous, a call made
 * before the first refresh ends gets the old, possibly empty, cache; mUpdateSub keeps a second
 * refresh from starting while one is running.
 */
package com.nd.module_im.im.util;

import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.module_im.im.api.KeywordApi;
import com.nd.module_im.im.bean.Keyword;
import com.nd.module_im.im.bean.KeywordSync;
import com.nd.module_im.im.dao.KeywordDao;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 敏感词管理类
 */
public enum  KeywordManager {
    /**
     * A single shared instance. The cache is filled on a background thread and read by any caller,
     * both under a lock on the cache list.
     */
    INSTANCE;

    private Subscription mUpdateSub;
    private List<Keyword> mCache = new ArrayList<>();
    /**
     * Set true only when syncKeywords ends without an early return or exception; while it is
     * false, every getKeywords call requests another update.
     */
    private boolean mUpdateSuccess = false;


    public List<Keyword> getKeywords() {
        if (!mUpdateSuccess) {
            update();
        }

        // Returning a copy lets callers keep or change the list while the cache is being refilled.
        List<Keyword> ret = new ArrayList<>();
        synchronized (mCache) {
            ret.addAll(mCache);
        }
        return ret;
    }

    private KeywordSync fetchKeywordSync(long seqId) throws Exception {
        KeywordApi api = new KeywordApi();
        return api.getKeywordSync(seqId);
    }

    private void syncKeywords() throws Exception {
        // Cleared first so that a failed or aborted sync leaves the manager asking for another
        // one.
        mUpdateSuccess = false;

        final String KEY_SAVE_KEYWORD_TIME = "KEY_SAVE_KEYWORD_TIME";
        long lastSyncTime = IMSharedPreferenceUtils.getLong(KEY_SAVE_KEYWORD_TIME);
        // A sync runs only if more than 86,400,000 ms (24 hours) have passed since the stored
        // time; inside that window the method just marks success and the DAO contents are used as
        // they are.
        if ((System.currentTimeMillis() - lastSyncTime) > 24 * 60 * 60 * 1000L) {
            //获取本地保存的敏感词 seqId
            final String KEY_SAVE_KEYWORD_SEQID = "KEY_SAVE_KEYWORD_SEQID";
            // The stored seqId is sent so the server can answer relative to it; 0 is used when
            // none has been stored.
            long curSeqId = IMSharedPreferenceUtils.getLong(KEY_SAVE_KEYWORD_SEQID, 0L);
            //拉取最新的敏感词汇
            KeywordSync keywordSync = fetchKeywordSync(curSeqId);

            List<Keyword> keywords = keywordSync.keywords;
            // A reply without a list returns with mUpdateSuccess still false, so neither the seqId
            // nor the sync time is saved and the next getKeywords call retries.
            if(keywords == null){
                return;
            }

            // Type 0 saves the whole list at once; any other type is treated as a change list,
            // where flag 1 deletes the word by key and any other flag saves it.
            if(keywordSync.type == 0){
                KeywordDao.saveKeywords(keywordSync.keywords);
            }else{
                for (Keyword keyword : keywords) {
                    //flag = 1表示删除
                    if (keyword.getFlag() == 1) {
                        KeywordDao.deleteKeyword(keyword.getKey());
                    } else {
                        KeywordDao.saveKeyword(keyword);
                    }
                }
            }
            // Sorting uses Keyword's own ordering, and the seqId of whichever word comes first is
            // kept for the next request; an empty list stores 0.
            Collections.sort(keywords);

            //保存最新的 seqId
            IMSharedPreferenceUtils.saveLong(KEY_SAVE_KEYWORD_SEQID, !keywords.isEmpty() ? keywords.get(0).getSeqId() : 0L);

            //记录本次同步时间，24小时内不再同步
            IMSharedPreferenceUtils.saveLong(KEY_SAVE_KEYWORD_TIME, System.currentTimeMillis());
        }

        mUpdateSuccess = true;
    }

    /**
     * 更新敏感词缓存
     */
    public void update() {
        //已有订阅
        if (mUpdateSub != null && !mUpdateSub.isUnsubscribed()) {
            // A refresh that is still running makes this call a no-op instead of starting a second
            // one.
            return;
        }

        mUpdateSub = Observable.create(new Observable.OnSubscribe<List<Keyword>>() {
            @Override
            public void call(Subscriber<? super List<Keyword>> subscriber) {
                emitKeywords(subscriber);
            }

            private void emitKeywords(Subscriber<? super List<Keyword>> subscriber) {
                // A failed sync is only logged; the words already in the DAO are still loaded and
                // pushed into the cache.
                try {
                    syncKeywords();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    subscriber.onNext(KeywordDao.getKeywords());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .subscribe(new Subscriber<List<Keyword>>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the subscription on completion or error lets the next update
                        // start a new refresh.
                        mUpdateSub = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mUpdateSub = null;
                    }

                    @Override
                    public void onNext(List<Keyword> keywords) {
                        applyKeywords(keywords);
                    }

                    private void applyKeywords(List<Keyword> keywords) {
                        // This runs on the background scheduler; the lock keeps getKeywords on
                        // another thread from copying the cache while it is refilled.
                        synchronized (mCache) {
                            mCache.clear();
                            mCache.addAll(keywords);
                        }
                    }
                });
    }
}
