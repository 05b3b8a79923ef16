/*
 * Sends each server call through run(), which executes it on the io scheduler, delivers the result
 * on the main thread and keeps the subscription so onDestroy can cancel it. Both list loads share
 * one success handler and one error handler, which end the loading state and pass the page or the
 * failure to the view. Deletion and status checks report back through the View and the
 * OnRefreshListListener given at construction.
 */
package com.nd.module_collections.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.model.result.ResultPostSources;
import com.nd.module_collections.sdk.operator.FavoriteForwardOperator;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.ui.presenter.CollectionsListPresenter;

import org.json.JSONArray;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CollectionsListPresenterImpl implements CollectionsListPresenter {
    private final View mView;
    private final OnRefreshListListener mRefreshListener;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public CollectionsListPresenterImpl(View view, OnRefreshListListener refreshListener) {
        mView = view;
        mRefreshListener = refreshListener;
    }

    /**
     * Observable.fromCallable sends the callable's exception to onError, so each caller's failure
     * ends in its error action.
     */
    private <T> void run(Callable<T> work, Action1<T> onNext, Action1<Throwable> onError) {
        mSubscriptions.add(Observable.fromCallable(work).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
    }

    private final Action1<List<Favorite>> mAddList = new Action1<List<Favorite>>() {
        @Override
        public void call(List<Favorite> favorites) {
            mView.loading(false);
            mView.addFavoriteList(favorites);
        }
    };

    /**
     * Ends loading, marks the page as failed, then shows the error.
     */
    private final Action1<Throwable> mListError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mView.loading(false);
            mView.getFavoriteListError();
            mView.errorToast(throwable);
        }
    };

    @Override
    public void getFavoriteList(final String keyword, final int offset, final int limit) {
        run(new Callable<List<Favorite>>() {
            @Override
            public List<Favorite> call() throws Exception {
                return FavoriteOperator.getFavoriteList(keyword, offset, limit);
            }
        }, mAddList, mListError);
    }

    @Override
    public void getFavoriteListByTag(final List<String> tags, final int offset, final int limit) {
        run(new Callable<List<Favorite>>() {
            @Override
            public List<Favorite> call() throws Exception {
                // Only the tags filter this load; the first two arguments are passed as null.
                return FavoriteOperator.getFavoriteList(null, null, tags, offset, limit);
            }
        }, mAddList, mListError);
    }

    @Override
    public void batchDelete(final HashMap<Integer, Favorite> favorites) {
        mView.pending(R.string.collections_deleting);
        run(new Callable<HashMap<Integer, Favorite>>() {
            @Override
            public HashMap<Integer, Favorite> call() throws Exception {
                // Deletes one at a time. The first failure stops the loop, and the view then gets
                // only the error, with nothing from the map reported, even for favorites already
                // deleted.
                for (Favorite favorite : favorites.values()) {
                    CollectionsHttpCom.deleteFavorite(favorite.getFavId());
                }
                // The same map comes back to the view, keys included.
                return favorites;
            }
        }, new Action1<HashMap<Integer, Favorite>>() {
            @Override
            public void call(HashMap<Integer, Favorite> deleted) {
                mView.cleanPending();
                mView.batchDeleteFavorite(deleted);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.cleanPending();
                mView.errorToast(throwable);
            }
        });
    }

    @Override
    public void forward(Context context, Favorite favorite) {
        // Runs on the calling thread, not through run(), and the message array holds only this
        // favorite.
        JSONArray messages = new JSONArray();
        messages.put(FavoriteForwardOperator.buildForwardInfoInJson(context, favorite));
        FavoriteForwardOperator.forwardImsMessage(context, messages.toString());
    }

    @Override
    public void getFavoriteStatus(final Favorite favorite) {
        // A favorite without a source id cannot be checked, so nothing is sent.
        if (favorite == null || TextUtils.isEmpty(favorite.getSourceId())) {
            return;
        }
        run(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ResultPostSources result = FavoriteOperator.getFavoriteStatus(Collections.singletonList(favorite.getSourceId()));
                // The favorite counts as kept only when an entry has its id and a count above
                // zero. For example, a single entry with the same id and count 0, or only entries
                // with other ids, gives false.
                for (FavoriteStatus status : result.getList()) {
                    if (TextUtils.equals(status.getFav_id(), favorite.getFavId()) && status.getCount() > 0) {
                        return true;
                    }
                }
                return false;
            }
        }, new Action1<Boolean>() {
            @Override
            public void call(Boolean stillFavorite) {
                // Only a lost favorite is reported; a true result changes nothing.
                if (!stillFavorite) {
                    mRefreshListener.onRefreshList(favorite);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.errorToast(throwable);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels loads still in flight, so no result reaches a destroyed view.
        mSubscriptions.clear();
    }
}
