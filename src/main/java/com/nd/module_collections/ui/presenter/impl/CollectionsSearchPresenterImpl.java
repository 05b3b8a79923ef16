/*
 * Runs two searches for a collections search screen: the favorites that match a keyword, types and
 * tags, and the list of all favorite tags. Each request wraps a blocking FavoriteOperator call in
 * an Observable. The call runs on the io scheduler, and its result or error is delivered on the
 * main thread to the View passed to the constructor. Every request's subscription is added to one
 * CompositeSubscription that the presenter owns.
 */
package com.nd.module_collections.ui.presenter.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.ui.presenter.CollectionsSearchPresenter;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CollectionsSearchPresenterImpl implements CollectionsSearchPresenter {
    private final View mView;
    /**
     * Collects the subscription of every request started by this presenter.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public CollectionsSearchPresenterImpl(View view) {
        mView = view;
    }

    @Override
    public void getFavoriteList(final String keyword, final List<String> types, final List<String> tags,
                                final int offset, final int limit) {
        // fromCallable delays the query until subscription, and subscribeOn(io) keeps it off the
        // main thread. An exception thrown by getFavoriteList reaches the error action below
        // instead of the success action.
        mSubscriptions.add(Observable.fromCallable(new Callable<List<Favorite>>() {
            @Override
            public List<Favorite> call() throws Exception {
                return FavoriteOperator.getFavoriteList(keyword, types, tags, offset, limit);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Favorite>>() {
            @Override
            public void call(List<Favorite> favorites) {
                // The loading state is turned off in both the success path and the error path, so
                // the view leaves its loading state after either outcome.
                mView.loading(false);
                mView.addFavoriteList(favorites);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.loading(false);
                mView.getFavoriteListError();
                mView.errorToast(throwable);
            }
        }));
    }

    @Override
    public void getFavoriteAllTag() {
        mSubscriptions.add(Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return FavoriteOperator.getFavoriteTag(null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> tags) {
                mView.addFavoriteAllTag(tags);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A tag failure only shows a toast, because this request has no loading state to
                // reset and no error callback on the view.
                mView.errorToast(throwable);
            }
        }));
    }
}
