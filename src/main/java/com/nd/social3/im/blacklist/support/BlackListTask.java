/*
 * Runs a blacklist check for one user off the main thread and calls back on the main thread only
 * when neither side has blacklisted the other. When either side has blacklisted the other,
 * BlackListUtil.isBlack gives UI feedback instead. The task registers with the context's lifecycle
 * through Vita, so onDestroy disposes pending checks and drops the context.
 */
package com.nd.social3.im.blacklist.support;

import android.content.Context;
import android.util.Log;

import com.nd.ent.lifecycle.Vita;
import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.imapp.fix.Hack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单模块异步任务帮助类
 */
public class BlackListTask implements LifecycleListener {
    private static final String TAG = "BlackListTask";
    private Context context;
    private long uid;
    private List<Disposable> mDisposable;
    private boolean mActivityAlive = true;
    private BlackListTask.Callback mCallback;

    public BlackListTask(Context context, long uid) {
        this.context = context;
        this.uid = uid;
        mDisposable = new ArrayList<>();
        mActivityAlive = true;
        // Registers this object for lifecycle events, and onDestroy depends on this registration
        // to cancel work.
        Vita.with(context, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void execute(final Callback callback) {
        // The subscriber reads the field when the result arrives, so a later execute call also
        // replaces the callback for checks still pending.
        mCallback = callback;
        BlackListService blackListService = new BlackListService();
        Observable<BlackListInfo> blackListInfoObservable = blackListService.queryBlackInfo(context, uid);
        Disposable d = blackListInfoObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blackListInfo -> {
                    // isBlack runs before the callback check and shows a toast or opens a page
                    // when blocked, even if no callback is set.
                    if (blackListInfo != null && !BlackListUtil.isBlack(context, blackListInfo) && mCallback != null) {
                        mCallback.call();
                    }
                }, throwable -> {
                    // On failure the error is only logged, and the callback is not called.
                    Log.e(TAG, "Black list execute fail.", throwable);
                });
        // Kept so onDestroy can dispose it.
        mDisposable.add(d);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        mActivityAlive = false;
        // Disposing stops any pending result from reaching the main-thread handler, and clearing
        // the list releases the references.
        for (Disposable d : mDisposable) {
            d.dispose();
        }
        mDisposable.clear();
        context = null;
    }

    public interface Callback {
        void call();
    }
}
