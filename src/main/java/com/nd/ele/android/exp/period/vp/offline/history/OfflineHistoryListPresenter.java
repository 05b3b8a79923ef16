/*
 * Fetches the periodic session list for one online exam and routes the outcome to the view. Work
 * runs on the io scheduler, and results arrive on the ui scheduler. start shows the loading view
 * before fetching, while onRefreshing only fetches. Every fetch's subscription goes into one
 * CompositeSubscription, which unSubscribe clears.
 */
package com.nd.ele.android.exp.period.vp.offline.history;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * P层 周期考试成绩历史列表P层
 */
class OfflineHistoryListPresenter implements OfflineHistoryListContract.Presenter {

    private final DataLayer.OnlineExamGatewayService mOnlineExamGatewayService;
    private final OfflineHistoryListContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final CompositeSubscription mSubscriptions;
    private final String mOnlineExamId;

    OfflineHistoryListPresenter(DataLayer.OnlineExamGatewayService onlineExamGatewayService,
                                OfflineHistoryListContract.View view, BaseSchedulerProvider schedulerProvider,
                                String onlineExamId) {
        mOnlineExamGatewayService = onlineExamGatewayService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mOnlineExamId = onlineExamId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getUserExamSessionList();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() cancels pending fetches but keeps the composite usable, so a later start or
            // refresh can still add subscriptions.
            mSubscriptions.clear();
        }
    }

    private void getUserExamSessionList() {
        Subscription subscription = (mOnlineExamGatewayService.getPeriodicExamSessionInfos(mOnlineExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui()))
                .subscribe(new Action1<List<PeriodicExamSessionInfo>>() {
                    @Override public void call(List<PeriodicExamSessionInfo> periodicExamSessionInfos) {
                        // Loading is hidden before the outcome is shown, which also stops a
                        // running pull-refresh spinner.
                        mView.setLoadingIndicator(false);
                        // A null or empty result shows the empty view instead of a list.
                        if(periodicExamSessionInfos == null || periodicExamSessionInfos.isEmpty()){
                            mView.showEmpty();
                        } else {
                            mView.addHistoryListAndClearOld(periodicExamSessionInfos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable);
                    }
                });
        // Each fetch adds its own subscription, so overlapping refreshes are all cancelled
        // together by unSubscribe.
        mSubscriptions.add(subscription);
    }

    @Override public void onRefreshing() {
        getUserExamSessionList();
    }
}
