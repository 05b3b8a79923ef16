/*
 * Runs a keyword group search on the network scheduler and hands one page of results back to the
 * view on the main thread. Each call unsubscribes the previous search before starting its own, so
 * mSearchSub only ever holds the latest request and an older keyword's results are not delivered.
 * The loadMore flag is passed through untouched so the view can tell a first page from a further
 * one.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.ISearchGroupPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 按关键字在服务端搜群，分页
 */
public class SearchGroupPresenterImpl implements ISearchGroupPresenter {

    private final ISearchGroupView mView;
    /**
     * Subscription of the search in flight; null until the first search starts.
     */
    private Subscription mSearchSub;

    public SearchGroupPresenterImpl(ISearchGroupView view) {
        mView = view;
    }

    @Override
    public void searchGroupByKey(final String keyword, final int offset, final int pageSize, final boolean loadMore) {
        // A new search cancels the one still running, so only the latest keyword reaches the view.
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
        }
        // The SDK search runs inside the subscription on the network scheduler, and any exception
        // it throws is turned into onError instead of escaping.
        mSearchSub = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    subscriber.onNext(_IMManager.instance.getMyGroups()
                            .searchGroup(GroupSearchType.GroupSearchByKeyword, keyword, offset, pageSize));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Group>>() {
                    @Override
                    public void onCompleted() {
                        mView.onSearchComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onSearchError(e);
                    }

                    @Override
                    public void onNext(List<Group> groups) {
                        // loadMore is the value captured when this search was started, so a result
                        // always pairs with the flag of its own request.
                        mView.onSearchResult(groups, loadMore);
                    }
                });
    }
}
