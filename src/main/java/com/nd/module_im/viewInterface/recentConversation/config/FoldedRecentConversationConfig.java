/*
 * Stores a per-conversation "top time" (the moment a folded conversation was pinned, 0 when not
 * pinned) in memory and in a SharedPreferences file that is separate for each current user. The
 * constructor loads the stored value. saveTopTime and clearTopTime update the in-memory field at
 * once, then on the IO scheduler write or remove the preference, push the new value into a
 * PublishSubject and ask the IM manager to refresh the conversation list. Readers either take the
 * cached value once or subscribe to the current value plus every later change.
 */
package com.nd.module_im.viewInterface.recentConversation.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;

import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * 折叠会话配置文件
 */
@Keep
public class FoldedRecentConversationConfig {
    /**
     * The current user id is appended, so each user's pins live in a separate preference file.
     */
    private static final String SP_FOLDED_RECENT_CONVERSATION_CONFIG = "SP_FOLDED_RECENT_CONVERSATION_CONFIG_";
    /**
     * The conversation id is appended, so one file holds one long per conversation.
     */
    private static final String KEY_FOLDED_TOP_TIME = "KEY_FOLDED_TOP_TIME_";
    private SharedPreferences mSharedPreferences;

    /**
     * Hot stream, so subscribers only see values pushed after they subscribe;
     * getTopTimeMonitorObservable merges it with the current value for that reason.
     */
    private PublishSubject<Long> mPublishSubject = PublishSubject.create();

    private String mConversationId;
    private long mTopTime;

    public FoldedRecentConversationConfig(String conversationId) {
        mConversationId = conversationId;
        // A missing key yields 0, the same value that means "not pinned" everywhere else.
        mTopTime = getSharedPreferences().getLong(KEY_FOLDED_TOP_TIME + mConversationId, 0);
    }

    /**
     * Opened lazily, and the user id is read only on the first call; this instance then keeps
     * using that user's file.
     */
    private SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = AppFactory.instance().getApplicationContext().getSharedPreferences(SP_FOLDED_RECENT_CONVERSATION_CONFIG + UCManager.getInstance().getCurrentUserId(), Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public void saveTopTime(final long topTime) {
        // Set before the async work so getTopTime returns the new value immediately.
        mTopTime = topTime;

        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                doSetTopTime(topTime);

                // Emitted only after the preference write, and before the list-change
                // notification.
                mPublishSubject.onNext(topTime);

                _IMManager.instance.notifyConversationListChanged();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

    public void clearTopTime() {
        // 0 matches the constructor default, so a cleared pin reads exactly like a never-set one.
        mTopTime = 0;

        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SharedPreferences.Editor editor = getSharedPreferences().edit();
                editor.remove(KEY_FOLDED_TOP_TIME + mConversationId);
                editor.apply();

                // Emits 0L so monitors treat removal the same as a missing key.
                mPublishSubject.onNext(0L);

                _IMManager.instance.notifyConversationListChanged();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

    /**
     * Writes synchronously with no emission or list notification; saveTopTime adds those steps.
     */
    public void doSetTopTime(long topTime) {
        mTopTime = topTime;

        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(KEY_FOLDED_TOP_TIME + mConversationId, topTime);
        editor.apply();

    }

    public long getTopTime() {
        return mTopTime;
    }

    /**
     * 只返回一次值
     */
    public Observable<Long> getTopTimeObservable() {
        // mTopTime is captured when this method is called, not when a subscriber subscribes.
        return Observable.just(mTopTime);
    }

    /**
     * 会返回获取到的值，也会监听值的变化
     */
    public Observable<Long> getTopTimeMonitorObservable() {
        // Example: with top time 0, a subscriber gets 0, then 5000 after saveTopTime(5000), then 0
        // after clearTopTime().
        return getTopTimeObservable()
                .mergeWith(mPublishSubject.asObservable())
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler());
    }

}
