/*
 * Stores a per-key "top time" for a folded conversation entry in per-user SharedPreferences and
 * publishes changes to it. setTopTime and clearTopTime write on the IO scheduler. Each then pushes
 * the new value to topTimeSubject, using 0 for a cleared value, and asks _IMManager to refresh the
 * conversation list. getTopTime reads synchronously and returns 0 when nothing is stored, so a
 * cleared value and a value never set look the same. observeTopTime merges a single read of the
 * stored value with the subject.
 */
package com.nd.module_im.viewInterface.folding;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * 折叠聊天入口的置顶功能状态保存
 */
public class FoldedTopTimeStore {

    /**
     * The key becomes the suffix of the preference entry name, so stores with different keys share
     * one file but use separate entries.
     */
    private String key;
    /**
     * This is created on first use and then cached, so the user id in the file name is the one
     * current at that first access.
     */
    private SharedPreferences preferences;
    /**
     * PublishSubject does not replay past values; a subscriber sees only changes made after it
     * subscribes, so the stored value is supplied separately.
     */
    private PublishSubject<Long> topTimeSubject = PublishSubject.create();

    public FoldedTopTimeStore(String key) {
        this.key = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            // The file name ends with the current user id, so each account keeps its own top
            // times.
            preferences = AppFactory.instance().getApplicationContext().getSharedPreferences(
                    "SP_FOLDED_RECENT_CONVERSATION_CONFIG_" + UCManager.getInstance().getCurrentUserId(),
                    Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public void setTopTime(final long time) {
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SharedPreferences.Editor editor = getPreferences().edit();
                // The entry name is the fixed prefix plus the key; for key "abc" it is
                // KEY_FOLDED_TOP_TIME_abc.
                editor.putLong("KEY_FOLDED_TOP_TIME_" + key, time);
                // apply updates the in-memory preferences at once and writes to disk later, so a
                // getTopTime right after this sees the new value.
                editor.apply();
                // The value is published after the edit, so a listener that reads it back gets the
                // same number.
                topTimeSubject.onNext(time);
                _IMManager.instance.notifyConversationListChanged();
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

    public void clearTopTime() {
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.remove("KEY_FOLDED_TOP_TIME_" + key);
                editor.apply();
                // Publishing 0 matches the default that getTopTime returns once the entry is
                // removed.
                topTimeSubject.onNext(0L);
                _IMManager.instance.notifyConversationListChanged();
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

    public long getTopTime() {
        // When the entry is missing, 0 is returned.
        return getPreferences().getLong("KEY_FOLDED_TOP_TIME_" + key, 0L);
    }

    public Observable<Long> getTopTimeObservable() {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Long> subscriber) {
                // Each subscription reads the stored value afresh instead of reusing an earlier
                // result.
                subscriber.onNext(getTopTime());
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler());
    }

    // current value first, then every later change
    public Observable<Long> observeTopTime() {
        // The merge sends the stored value from the one-shot read, then every value published by
        // setTopTime or clearTopTime afterwards.
        return getTopTimeObservable().mergeWith(topTimeSubject.asObservable()).subscribeOn(ImComExecutor.getInstance().getIoScheduler());
    }

    /** Same as {@link #observeTopTime()}. */
    public Observable<Long> watchTopTime() {
        return observeTopTime();
    }
}
