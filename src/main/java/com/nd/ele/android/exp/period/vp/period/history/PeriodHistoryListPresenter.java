/*
 * Loads a periodic exam's session history page by page from the period gateway service and pushes
 * each result to the view. mPageNo is both the next page to request and the mode flag: 0 means a
 * first load or refresh that replaces the list, and above 0 means an append. start and
 * onRefreshing reset it to 0, each non-empty response increments it, and mTotalCount from the last
 * response gates onLoadingMore. Requests run on the io scheduler, answer on the ui scheduler, and
 * are kept in one CompositeSubscription that refresh and unSubscribe clear.
 */
package com.nd.ele.android.exp.period.vp.period.history;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 阶段测试历史成绩列表presenter
 */
class PeriodHistoryListPresenter implements PeriodHistoryListContract.Presenter {

    private static final int PAGE_SIZE = 20;

    private final DataLayer mDataLayer;
    private final PeriodHistoryListContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mPeriodicExamId;
    private int mPageNo;
    private int mTotalCount;
    private final CompositeSubscription mSubscriptions;

    PeriodHistoryListPresenter(DataLayer dataLayer, PeriodHistoryListContract.View baseView,
                               BaseSchedulerProvider schedulerProvider, String periodicExamId) {
        mDataLayer = dataLayer;
        mView = baseView;
        mSchedulerProvider = schedulerProvider;
        mPeriodicExamId = periodicExamId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        //加载数据
        mView.setLoadingIndicator(true);
        mPageNo = 0;

        getUserExamSessionList();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }


    private void getUserExamSessionList() {
        Subscription subscription = mDataLayer
                    .getPeriodGatewayService()
                    .getPeriodicExamSessionList(mPeriodicExamId, mPageNo, PAGE_SIZE)
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(new Action1<PagerContainer<UserExamSession>>() {
                                   @Override
                                   public void call(PagerContainer<UserExamSession> userExamSessionPagerContainer) {

                                       // Cleared on every successful response, which also stops a
                                       // pull-to-refresh spinner or load-more state in the
                                       // activity.
                                       mView.setLoadingIndicator(false);

                                       // An empty response on the first page shows the empty view; a
                                       // blank later page only clears the loading-more footer.
                                       if (isPagerContainerEmpty(userExamSessionPagerContainer)) {
                                           if (isLoadingMore()) {
                                               mView.setLoadingMoreIndicator(false);
                                           } else {
                                               mView.showEmpty();
                                           }
                                           return;
                                       }

                                       mTotalCount = userExamSessionPagerContainer.getTotal();

                                       if (isLoadingMore()) {
                                           mView.setLoadingMoreIndicator(false);
                                           mView.addHistoryList(userExamSessionPagerContainer.getItems());
                                       } else {
                                           mView.addHistoryListAndClearOld(userExamSessionPagerContainer.getItems());
                                       }

                                       // Incremented only after a non-empty page, so an empty or
                                       // failed response leaves the next request on the same page.
                                       mPageNo++;
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       mView.setLoadingMoreIndicator(false);
                                       mView.showErrorIndicator(throwable);
                                   }
                               }

                    );
        mSubscriptions.add(subscription);
    }


    @Override
    public void onRefreshing() {
        // Clearing first drops any pending request, including a load-more, so its late response
        // cannot append to the refreshed list.
        mSubscriptions.clear();
        mView.setLoadingMoreIndicator(false);
        mPageNo = 0;
        getUserExamSessionList();
    }

    @Override
    public void onLoadingMore(int listItemCount) {
        // Example with a total of 45 and PAGE_SIZE 20: pages 0, 1 and 2 bring the count to 20, 40
        // and 45, and mPageNo to 3. After that, 45 < 45 fails and only the indicator is cleared.
        if (listItemCount < mTotalCount) {
            mView.setLoadingMoreIndicator(true);
            getUserExamSessionList();
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }

    private boolean isPagerContainerEmpty(PagerContainer<UserExamSession> userExamSessionPagerContainer) {
        return userExamSessionPagerContainer == null
                || userExamSessionPagerContainer.getTotal() <= 0
                || userExamSessionPagerContainer.getItems() == null
                || userExamSessionPagerContainer.getItems().isEmpty();
    }

    private boolean isLoadingMore() {
        return mPageNo > 0;
    }

}
