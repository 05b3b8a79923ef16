/*
 * Loads one page of groups in the background and delivers it to a view. A subclass supplies the
 * blocking fetch through the abstract getGroups(pStart, pSize). The public getGroups wraps that
 * fetch in an Observable, runs it on the IM network scheduler and passes the list, error or
 * completion to the view on the main thread. Only one request is live at a time, and release()
 * cancels it.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.IGroupPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class GroupPresenterImpl<T> implements IGroupPresenter {

    private IGroupPresenter.IGroupView mView;
    private Subscription mGroupSubscription;

    public GroupPresenterImpl(IGroupView view) {
        mView = view;
    }

    @Override
    public void getGroups(final int start, final int size, final boolean append) {
        Observable<List<T>> groupObservable = getGroupObservable(start, size);
        // A new page request cancels the one still in flight, so a slow older result cannot reach
        // the view after a newer one.
        if (mGroupSubscription != null) {
            mGroupSubscription.unsubscribe();
        }
        mGroupSubscription = groupObservable
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onGetComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onGetError(e);
                        }
                    }

                    @Override
                    public void onNext(List<T> list) {
                        if (mView != null) {
                            // The list arrives as one item, and append is passed through so the
                            // view decides whether to add it to what it shows or replace it.
                            mView.onGetResult(list, append);
                        }
                    }
                });
    }

    private Observable<List<T>> getGroupObservable(final int pStart, final int pSize) {
        return Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                try {
                    // This runs on the network scheduler. Any exception the subclass throws is
                    // turned into onError and so reaches the view's onGetError.
                    List<T> groups = getGroups(pStart, pSize);
                    subscriber.onNext(groups);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public void release() {
        // Clearing the field after unsubscribing lets release() be called more than once, and a
        // later getGroups starts fresh.
        if (mGroupSubscription != null) {
            mGroupSubscription.unsubscribe();
            mGroupSubscription = null;
        }
    }

    /**
     * Must block and return the page of up to pSize groups starting at pStart. It is only called
     * off the main thread.
     */
    public abstract List<T> getGroups(int pStart, int pSize) throws Exception;
}
