/*
 * Keeps the loaded dictionary favorites in mFavorites and sends the view a copy after each change.
 * getFavoriteList replaces the list with the first page, loadMoreFavoriteList appends pages at an
 * offset equal to the list size, and delete removes favorites on the server and then from the
 * list. Search runs on a separate subscription fed by an EditText and never touches mFavorites, so
 * leaving search can restore the loaded list. Server calls run on the io scheduler and results
 * arrive on the main thread, where all list state is changed, and onDestroy cancels all of it.
 */
package com.nd.module_collections.ui.presenter.dict;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.model.request.GetFavoritesOrder;
import com.nd.module_collections.sdk.model.result.ResultGetFavoriteList;
import com.nd.module_collections.ui.widget.dict.IndexBar;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CollectionsDictPresenterImp implements CollectionsDictPresenter {
    /**
     * A page shorter than this means the server has no more; for example, 20 results keep mHasMore
     * true and 7 set it false.
     */
    private static final int PAGE_SIZE = 20;

    private final View mView;
    private final String mSource;
    private final String mCatalogId;
    private final List<String> mTags;

    private final List<Favorite> mFavorites = new ArrayList<>();
    private GetFavoritesOrder mOrder = GetFavoritesOrder.CREATE_TIME_DESC;
    private boolean mHasMore = true;
    private boolean mLoadingMore;
    /**
     * Raised on each full reload, so a load-more that started earlier can tell that its page
     * belongs to a replaced list.
     */
    private int mListVersion;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Kept out of mSubscriptions so the search can be stopped on its own.
     */
    private Subscription mSearchSubscription;

    public CollectionsDictPresenterImp(View view, String source, String catalogId, List<String> tags) {
        mView = view;
        mSource = source;
        mCatalogId = catalogId;
        mTags = tags;
    }

    /**
     * With a catalog id and no keyword, the catalog's favorites are fetched; otherwise the general
     * list is fetched, filtered by source, catalog, tags (an empty tag list is sent as null) and
     * keyword. mOrder is read when the request runs, so load-more pages use the order last given
     * to getFavoriteList. A null result becomes an empty list.
     */
    private Observable<List<Favorite>> page(final String keyword, final int offset) {
        return Observable.create(new Observable.OnSubscribe<List<Favorite>>() {
            @Override
            public void call(Subscriber<? super List<Favorite>> subscriber) {
                try {
                    ResultGetFavoriteList result;
                    if (!TextUtils.isEmpty(mCatalogId) && TextUtils.isEmpty(keyword)) {
                        result = CollectionsHttpCom.getCatalogFavorites(mCatalogId, mOrder, offset, PAGE_SIZE);
                    } else {
                        result = CollectionsHttpCom.getFavoriteList(mSource, mCatalogId, null,
                                mTags == null || mTags.isEmpty() ? null : mTags, keyword, mOrder, offset, PAGE_SIZE);
                    }
                    subscriber.onNext(result == null ? new ArrayList<Favorite>() : result.getList());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getFavoriteList(GetFavoritesOrder order) {
        // The order is kept for later load-more pages; the first page always starts at offset 0.
        mOrder = order;
        mSubscriptions.add(page(null, 0).subscribe(new Action1<List<Favorite>>() {
            @Override
            public void call(List<Favorite> favorites) {
                mView.loading(false);
                // Invalidates any load-more still in flight before the list is replaced.
                mListVersion++;
                mFavorites.clear();
                mFavorites.addAll(favorites);
                mHasMore = favorites.size() >= PAGE_SIZE;
                mView.setFavorites(new ArrayList<>(mFavorites));
                mView.handleToolbarState(!mFavorites.isEmpty());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.loading(false);
                mView.errorToast(throwable);
            }
        }));
    }

    @Override
    public void loadMoreFavoriteList() {
        // Ignored when the last page was short or a page is already loading, so repeated triggers
        // cannot request the same offset twice.
        if (!mHasMore || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mView.loadMore(true);
        final int version = mListVersion;
        // The offset is the number of favorites held; for example, after two full pages the next
        // request starts at 40.
        mSubscriptions.add(page(null, mFavorites.size()).subscribe(new Action1<List<Favorite>>() {
            @Override
            public void call(List<Favorite> favorites) {
                mLoadingMore = false;
                mView.loadMore(false);
                // The loading flags are reset in every case. The page is dropped only when a
                // reload happened in the meantime, because its offset was computed against the old
                // list.
                if (version != mListVersion) {
                    return;
                }
                mFavorites.addAll(favorites);
                mHasMore = favorites.size() >= PAGE_SIZE;
                mView.setFavorites(new ArrayList<>(mFavorites));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mLoadingMore = false;
                mView.loadMore(false);
                mView.showErrorToast(throwable);
            }
        }));
    }

    @Override
    public int getIndexPosition(String index) {
        // Scans only the loaded favorites, in order, and returns the first whose IndexBar index
        // matches ignoring case; search results are not consulted.
        for (int i = 0; i < mFavorites.size(); i++) {
            if (IndexBar.getIndex(mFavorites.get(i)).equalsIgnoreCase(index)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void goPage(Context context, Favorite favorite) {
        if (favorite != null && favorite.content != null && !TextUtils.isEmpty(favorite.content.link)) {
            AppFactory.instance().goPage(context, favorite.content.link);
        }
    }

    /**
     * A null catalog id makes the shared path delete the favorite outright instead of taking it
     * out of a catalog.
     */
    @Override
    public void delete(Favorite favorite) {
        List<Favorite> list = new ArrayList<>();
        list.add(favorite);
        delete(null, list);
    }

    @Override
    public void delete(final String catalogId, final List<Favorite> favorites) {
        // An empty request shows no pending hint and makes no call.
        if (favorites == null || favorites.isEmpty()) {
            return;
        }
        // Records favorites as they are deleted one by one, so a failure part-way can still drop
        // the ones already gone from the list.
        final List<Favorite> done = new ArrayList<>();
        mView.pending(R.string.collections_deleting);
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<List<Favorite>>() {
            @Override
            public void call(Subscriber<? super List<Favorite>> subscriber) {
                try {
                    // Without a catalog, each favorite is deleted by its own call, stopping at the
                    // first exception. With a catalog, all ids go in one call, and an id that
                    // fails Long.parseLong fails the whole request before anything is sent.
                    if (TextUtils.isEmpty(catalogId)) {
                        for (Favorite favorite : favorites) {
                            CollectionsHttpCom.deleteFavorite(favorite.getFavId());
                            done.add(favorite);
                        }
                    } else {
                        List<Long> ids = new ArrayList<>();
                        for (Favorite favorite : favorites) {
                            ids.add(Long.parseLong(favorite.getFavId()));
                        }
                        CollectionsHttpCom.patchCatalogTruncate(catalogId, ids);
                    }
                    subscriber.onNext(favorites);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Favorite>>() {
                    @Override
                    public void call(List<Favorite> deleted) {
                        mView.cleanPending();
                        // Favorites are matched by id, so every entry in mFavorites with a deleted
                        // id is removed.
                        List<String> ids = new ArrayList<>();
                        for (Favorite favorite : deleted) {
                            ids.add(favorite.getFavId());
                        }
                        List<Favorite> left = new ArrayList<>();
                        for (Favorite favorite : mFavorites) {
                            if (!ids.contains(favorite.getFavId())) {
                                left.add(favorite);
                            }
                        }
                        mFavorites.clear();
                        mFavorites.addAll(left);
                        mView.onDeleteSuccess(new ArrayList<>(mFavorites));
                        mView.handleToolbarState(!mFavorites.isEmpty());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.cleanPending();
                        // Only the no-catalog path fills done, so a failed catalog call leaves the
                        // list unchanged.
                        if (!done.isEmpty()) {
                            removeDeleted(done);
                        }
                        mView.showErrorToast(throwable);
                    }
                }));
    }

    /**
     * Filters by id the same way a successful delete does, but reports through setFavorites
     * because not every requested favorite was removed.
     */
    private void removeDeleted(List<Favorite> deleted) {
        List<String> ids = new ArrayList<>();
        for (Favorite favorite : deleted) {
            ids.add(favorite.getFavId());
        }
        List<Favorite> left = new ArrayList<>();
        for (Favorite favorite : mFavorites) {
            if (!ids.contains(favorite.getFavId())) {
                left.add(favorite);
            }
        }
        mFavorites.clear();
        mFavorites.addAll(left);
        mView.setFavorites(new ArrayList<>(mFavorites));
        mView.handleToolbarState(!mFavorites.isEmpty());
    }

    @Override
    public void bindSearch(EditText editText) {
        // Drops an earlier binding, so only one EditText feeds search results.
        freeSearchSubscriber();
        // Text is taken 300 ms after it stops changing. switchMap drops the reply for an older
        // keyword once a newer one arrives, and a blank keyword gives an empty result without a
        // request.
        mSearchSubscription = RxTextView.textChanges(editText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Func1<CharSequence, Observable<List<Favorite>>>() {
                    @Override
                    public Observable<List<Favorite>> call(CharSequence text) {
                        String keyword = text.toString().trim();
                        if (keyword.isEmpty()) {
                            return Observable.just((List<Favorite>) new ArrayList<Favorite>());
                        }
                        // Errors become an empty list plus a toast, so one failed request does not
                        // end the search subscription.
                        return page(keyword, 0).onErrorReturn(new Func1<Throwable, List<Favorite>>() {
                            @Override
                            public List<Favorite> call(Throwable throwable) {
                                mView.showErrorToast(throwable);
                                return new ArrayList<>();
                            }
                        });
                    }
                })
                .subscribe(new Action1<List<Favorite>>() {
                    @Override
                    public void call(List<Favorite> favorites) {
                        mView.setSearchFavorites(favorites);
                    }
                });
    }

    @Override
    public void freeSearchSubscriber() {
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        mSearchSubscription = null;
    }

    @Override
    public void disableSearchModeRestoreData() {
        // Search results never replace mFavorites, so resending it restores the list shown before
        // searching.
        mView.setFavorites(new ArrayList<>(mFavorites));
    }

    @Override
    public void onDestroy() {
        freeSearchSubscriber();
        // clear() cancels the loads and deletes still running and leaves the container usable.
        mSubscriptions.clear();
    }
}
