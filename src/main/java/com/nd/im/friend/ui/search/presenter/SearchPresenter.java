/*
 * search parses the key and looks up at most one user on an io thread, then posts the list or the
 * error to the view on the main thread. A lookup that finds no user gives an empty list, not an
 * error. Only an exception from the lookup itself reaches onSearchError.
 */
package com.nd.im.friend.ui.search.presenter;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.im.friend.ui.search.SearchContract;
import com.nd.im.friend.ui.search.SearchParam;
import com.nd.im.friend.ui.search.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Searches users by account id through the organisation adapter: a key that is a number finds the
 * user with that id; any other key finds nobody. A new search cancels the one still running.
 */
public class SearchPresenter implements SearchContract {
    private final SearchContract.SearchView2 mView;
    private final SearchParam mParam;
    private Subscription mSubscription;

    /**
     * A null param falls back to a default SearchParam, so mParam is never null afterwards.
     */
    public SearchPresenter(SearchContract.SearchView2 view, SearchParam param) {
        mView = view;
        mParam = param == null ? new SearchParam() : param;
    }

    @Override
    public void search(final String key) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.create(new Observable.OnSubscribe<List<SearchResultItem>>() {
            @Override
            public void call(Subscriber<? super List<SearchResultItem>> subscriber) {
                List<SearchResultItem> result = new ArrayList<>();
                // The value stays -1 when the key doesn't parse, and the check below skips the
                // lookup for it, as for any id of 0 or below. Example: " 42 " trims to 42 and is
                // looked up, while "abc" or "0" gives an empty list.
                long uid = -1;
                try {
                    uid = Long.parseLong(key.trim());
                } catch (NumberFormatException ignored) {
                    // not an account id: nobody found
                }
                try {
                    // result is still empty at this point, so the size check stops the lookup only
                    // when limit is 0 or below.
                    if (uid > 0 && result.size() < mParam.limit) {
                        IUser user = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUser(uid, true);
                        if (user != null) {
                            result.add(new SearchResultItem(user));
                        }
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchResultItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onSearchError(e);
                    }

                    @Override
                    public void onNext(List<SearchResultItem> items) {
                        mView.showSearchResult(items);
                    }
                });
    }
}
