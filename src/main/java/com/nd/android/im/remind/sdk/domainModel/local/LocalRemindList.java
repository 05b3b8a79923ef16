/*
 * Keeps one business's local reminders in a list guarded by the instance lock. Readers get a copy,
 * so they can walk it while others add or remove.
 */
package com.nd.android.im.remind.sdk.domainModel.local;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 一个业务登记的本地提醒
 */
public class LocalRemindList {
    private final List<ILocalRemind> mReminds = new ArrayList<ILocalRemind>();

    public synchronized void add(ILocalRemind remind) {
        mReminds.add(remind);
    }

    public synchronized void remove(ILocalRemind remind) {
        // List.remove drops only the first equal entry, so a reminder added twice is still listed
        // once afterwards.
        mReminds.remove(remind);
    }

    /**
     * 当前全部本地提醒的副本
     */
    public Observable<List<ILocalRemind>> getAllRemindsAsync() {
        // fromCallable defers the copy until subscription, so the list reflects that moment.
        return Observable.fromCallable(new Callable<List<ILocalRemind>>() {
            @Override
            public List<ILocalRemind> call() {
                return getAllRemindsSync();
            }
        });
    }

    public synchronized List<ILocalRemind> getAllRemindsSync() {
        return new ArrayList<ILocalRemind>(mReminds);
    }
}
