/*
 * Loads the recent contacts of a search section off the main thread and builds the list of extra
 * picker entries shown above them. The view's pending indicator is shown when a load starts and
 * hidden when the stream completes or fails. A new load cancels the previous one through the
 * shared mRecentSub, and quit cancels whatever is still running. loadSelectContactItem works
 * synchronously and keeps only the entries whose class simple name appears in the view's filter.
 */
package com.nd.module_im.group.presenter.impl;

import android.text.TextUtils;

import com.nd.module_im.group.bean.OrgSelectorCallback;
import com.nd.module_im.group.bean.orgtree.OrgTreeGroupSelector;
import com.nd.module_im.group.presenter.ISelectMemeberPresenter;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 选人界面：最近联系人，以及顶部的其它选人入口（组织树）
 */
public class SelectMemeberPresenter implements ISelectMemeberPresenter {

    private final IView mView;
    /**
     * Current recent-contact load; replaced on each load and cancelled by quit.
     */
    private Subscription mRecentSub;

    public SelectMemeberPresenter(IView view) {
        mView = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadRecentContact(final SearchSection2 section) {
        if (mRecentSub != null) {
            mRecentSub.unsubscribe();
        }
        // Shown before subscribing and hidden in whichever of onCompleted or onError ends the
        // stream.
        mView.showPending();
        // The search runs on the IO scheduler, and any exception from it reaches onError, which
        // hides the indicator before reporting the failure.
        mRecentSub = Observable.create(new Observable.OnSubscribe<List<? extends SearchResult>>() {
            @Override
            public void call(Subscriber<? super List<? extends SearchResult>> subscriber) {
                try {
                    // An empty input lists all recent contacts of the section.
                    subscriber.onNext((List<? extends SearchResult>) section.searchRecentList(mView.getContext(), "", false));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<? extends SearchResult>>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissPending();
                        mView.onLoadRecentContactFaild(e);
                    }

                    @Override
                    public void onNext(List<? extends SearchResult> results) {
                        mView.onLoadRecentContactSucs(results);
                    }
                });
    }

    /**
     * The filter, when given, lists the entries to show by class simple name, separated by commas.
     */
    @Override
    public void loadSelectContactItem() {
        // Every entry that could be offered; at present a single organisation-tree selector.
        List<OrgSelectorCallback> all = new ArrayList<>();
        all.add(new OrgTreeGroupSelector());
        String filter = mView.getSelectContactItemFilter();
        List<OrgSelectorCallback> shown = new ArrayList<>();
        if (TextUtils.isEmpty(filter)) {
            shown.addAll(all);
        } else {
            // Names must match exactly after the split, so spaces count: "OrgTreeGroupSelector"
            // keeps the entry, "a, OrgTreeGroupSelector" yields " OrgTreeGroupSelector" and drops
            // it, and a filter with no match leaves the list empty.
            List<String> names = Arrays.asList(filter.split(","));
            for (OrgSelectorCallback callback : all) {
                if (names.contains(callback.getClass().getSimpleName())) {
                    shown.add(callback);
                }
            }
        }
        // Entries keep the order of the all list, not the order of the names in the filter.
        mView.onLoadSelectContactItemSucs(shown);
    }

    @Override
    public void quit() {
        // Stops delivery of a load still running, so no result reaches the view after quitting.
        if (mRecentSub != null) {
            mRecentSub.unsubscribe();
        }
    }
}
