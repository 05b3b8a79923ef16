/*
 * Runs paged file searches against a tenant's root directory and feeds the results to a view. Each
 * call first checks the network, then builds a searcher from a factory method the subclass
 * supplies. The search runs on the io scheduler and delivers its results on the main thread.
 * First-page searches by name or type show either results or an empty state, while load-more calls
 * append pages keyed by update time (name) or offset (type). Every non-empty response sets the
 * view's scroll listener from isEnd, so paging stops after the last page or an empty one.
 */
package com.nd.android.im.filecollection.ui.search.presenter;

import com.nd.android.im.filecollection.sdk.basicService.EntitiesResponse;
import com.nd.android.im.filecollection.sdk.basicService.IFileSearcher;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.ui.base.presenter.BaseFileListPresenter;
import com.nd.android.im.filecollection.ui.base.utils.NetWorkUiUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseSearchPresenter extends BaseFileListPresenter<IBaseSearchPresenter.IView> implements IBaseSearchPresenter {
    /**
     * Not assigned in this class, yet every search dereferences it, so it must be set before any
     * search is called.
     */
    protected ITenant mTenant;
    /**
     * Holds only the latest by-name search so the next name search can cancel it; type and
     * load-more searches are not tracked here.
     */
    protected Subscription mSearchSubscription;

    public BaseSearchPresenter(IView view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Subclasses decide the query. The first-page factories take only the limit and term, while
     * load-more pages are keyed by offset for type and by update time for name.
     */
    protected abstract IFileSearcher generateSearchByNameGetter(int pageLimit, String name);
    protected abstract IFileSearcher generateSearchByTypeGetter(int pageLimit, String type);
    protected abstract IFileSearcher generateMoreSearchByTypeGetter(int pageLimit, int offset, String type);
    protected abstract IFileSearcher generateMoreSearchByNameGetter(int pageLimit, long updateTime, String name);

    @Override
    public void searchByName(String name) {
        // When offline it toasts and returns before cancelling anything, so the earlier name
        // search and its results stay untouched.
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }

        // Cancelling the in-flight name search stops a slower earlier query (say "ab") from
        // delivering after a newer one ("abc").
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        // The search runs off the main thread, and results come back on the main thread so the
        // callbacks can touch the view.
        mSearchSubscription = mTenant.getRootDir().search(mView.getContext(), generateSearchByNameGetter(mView.getPageLimit(), name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EntitiesResponse>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Name searches show no pending indicator, so a failure only toasts.
                        mView.toast(e, R.string.cscollection_loading_failed);
                    }

                    @Override
                    public void onNext(EntitiesResponse entitiesResponse) {
                        // An empty first page shows the empty state and removes scroll paging,
                        // because there is nothing further to fetch.
                        if (ParamUtils.isListEmpty(entitiesResponse.getData())) {
                            mView.showEmptyFromName();
                            mView.clearOnScrollListener();
                        }else {
                            mView.showDataFromName(entitiesResponse.getData());
                            // isEnd decides whether reaching the bottom of the list may request
                            // another page.
                            if (entitiesResponse.isEnd()) {
                                mView.clearOnScrollListener();
                            }else {
                                mView.addOnScrollListener();
                            }
                        }
                    }
                });
        // It is kept in the field and also in the composite, so clearing the composite stops it
        // along with the others.
        mCompositeSubscription.add(mSearchSubscription);
    }

    @Override
    public void searchByType(String type) {
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }

        // Unlike name search, a new type search does not cancel an earlier one, and it blocks with
        // a pending indicator.
        mView.showPending(R.string.cscollection_loading);
        mCompositeSubscription.add(mTenant.getRootDir().search(mView.getContext(), generateSearchByTypeGetter(mView.getPageLimit(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EntitiesResponse>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The indicator is dismissed on both completion and error, so it closes
                        // whichever way the stream ends.
                        mView.dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissPending();
                        mView.toast(e, R.string.cscollection_loading_failed);
                    }

                    @Override
                    public void onNext(EntitiesResponse entitiesResponse) {
                        // As with name search, an empty page shows the type-specific empty state
                        // and stops paging.
                        if (ParamUtils.isListEmpty(entitiesResponse.getData())) {
                            mView.showEmptyFromType();
                            mView.clearOnScrollListener();
                        }else{
                            mView.showDataFromType(entitiesResponse.getData());
                            if (entitiesResponse.isEnd()) {
                                mView.clearOnScrollListener();
                            }else {
                                mView.addOnScrollListener();
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadMoreDataByName(long updateTime, String name) {
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }

        // Name paging is keyed by an update time rather than an offset, unlike type paging.
        mCompositeSubscription.add(mTenant.getRootDir().search(mView.getContext(), generateMoreSearchByNameGetter(mView.getPageLimit(), updateTime, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EntitiesResponse>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page shows the no-more-data footer, but this handler does not
                        // clear the scroll listener.
                        mView.toast(e, R.string.cscollection_loading_failed);
                        mView.showNoMoreData();
                    }

                    @Override
                    public void onNext(EntitiesResponse entitiesResponse) {
                        // An empty follow-up page marks the list finished and removes scroll
                        // paging, so no further requests fire.
                        if (ParamUtils.isListEmpty(entitiesResponse.getData())) {
                            mView.showNoMoreData();
                            mView.clearOnScrollListener();
                        }else{
                            // Non-empty pages are appended with showMoreData, not showDataFrom*,
                            // so earlier rows are kept.
                            mView.showMoreData(entitiesResponse.getData());
                            if (entitiesResponse.isEnd()) {
                                mView.clearOnScrollListener();
                            }else {
                                mView.addOnScrollListener();
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadMoreDataByType(int offset, String type) {
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }

        // Type paging passes the caller's offset together with the page limit to the subclass
        // factory.
        mCompositeSubscription.add(mTenant.getRootDir().search(mView.getContext(), generateMoreSearchByTypeGetter(mView.getPageLimit(), offset, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EntitiesResponse>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with name paging, an error shows no-more-data and leaves the scroll
                        // listener as it was.
                        mView.toast(e, R.string.cscollection_loading_failed);
                        mView.showNoMoreData();
                    }

                    @Override
                    public void onNext(EntitiesResponse entitiesResponse) {
                        // An empty page ends paging in the same way as the name path.
                        if (ParamUtils.isListEmpty(entitiesResponse.getData())) {
                            mView.showNoMoreData();
                            mView.clearOnScrollListener();
                        }else{
                            mView.showMoreData(entitiesResponse.getData());
                            if (entitiesResponse.isEnd()) {
                                mView.clearOnScrollListener();
                            }else {
                                mView.addOnScrollListener();
                            }
                        }
                    }
                }));
    }
}
