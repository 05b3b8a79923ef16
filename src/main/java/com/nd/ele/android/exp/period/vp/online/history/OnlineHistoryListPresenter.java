/*
 * Loads a periodic exam's session history page by page and gives the view rows pairing each
 * session with its paper mark. Each request fetches page mPageNo, keeps it in mPagerContainer,
 * asks the mark service for the marks of that page's session ids, and joins the two. The work runs
 * on the io scheduler and the result is delivered on the ui scheduler. start and onRefreshing
 * reset mPageNo to 0, so that result replaces the list; every delivered page increments it, so
 * later onLoadingMore results append. Subscriptions go into mSubscriptions so unSubscribe and
 * onRefreshing can cancel requests still running.
 */
package com.nd.ele.android.exp.period.vp.online.history;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMark;
import com.nd.ele.android.exp.data.model.zip.ZipContainer;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class OnlineHistoryListPresenter implements OnlineHistoryListContract.Presenter {
    private static final int PAGE_SIZE = 20;

    private final DataLayer.OnlineExamGatewayService mOnlineExamGatewayService;

    private final DataLayer.MarkService mMarkService;

    private final OnlineHistoryListContract.View mView;

    private final BaseSchedulerProvider mSchedulerProvider;

    private final String mPeriodicExamId;

    /**
     * Counts pages delivered since the last reset; it is sent as the page number and tells
     * isLoadingMore whether a result appends or replaces.
     */
    private int mPageNo;
    /**
     * Server total from the last delivered page; it is 0 until one arrives, so onLoadingMore
     * before that only hides its indicator.
     */
    private int mTotalCount;
    /**
     * Written by the first flatMap and read by the join step and the subscriber of the same
     * request, which run after it in chain order.
     */
    private PagerContainer<ResultUserExamSession> mPagerContainer;

    private final CompositeSubscription mSubscriptions;

    OnlineHistoryListPresenter(DataLayer.OnlineExamGatewayService onlineExamGatewayService,
                               DataLayer.MarkService markService,
                               OnlineHistoryListContract.View historyListView,
                               BaseSchedulerProvider schedulerProvider
            , String periodicExamId) {
        mOnlineExamGatewayService = onlineExamGatewayService;
        mMarkService = markService;
        mView = historyListView;
        mSchedulerProvider = schedulerProvider;
        mPeriodicExamId = periodicExamId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        mPageNo = 0;
        getUserExamSessionList();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) mSubscriptions.clear();
    }

    /**
     * 获取答题记录列表
     */
    private void getUserExamSessionList() {
        Subscription subscription = mOnlineExamGatewayService
                //获取记录列表
                .getPeriodicExamSessionList(mPeriodicExamId, mPageNo, PAGE_SIZE)
                //获取所有考试记录的批阅信息
                .flatMap(new Func1<PagerContainer<ResultUserExamSession>,
                        Observable<List<UserPaperMark>>>() {
                    @Override
                    public Observable<List<UserPaperMark>> call(PagerContainer<ResultUserExamSession> resultUserExamSessionPagerContainer) {
                        mPagerContainer = resultUserExamSessionPagerContainer;
                        // A null page or a zero total skips the mark request; the join step then
                        // sees an empty page and emits null.
                        if (resultUserExamSessionPagerContainer == null || resultUserExamSessionPagerContainer.getTotal() == 0) {
                            return Observable.just(null);
                        }

                        List<String> sessionIds = new ArrayList<>();
                        List<ResultUserExamSession> resultUserExamSessions = resultUserExamSessionPagerContainer.getItems();
                        if (resultUserExamSessions == null || resultUserExamSessions.isEmpty()) {
                            return Observable.just(null);
                        } else {
                            for (ResultUserExamSession resultUserExamSession : resultUserExamSessions) {
                                sessionIds.add(resultUserExamSession.getUserExamSessionId());
                            }
                            // One mark request covers the whole page, with ids in page order.
                            return mMarkService.getUserPaperMarks(sessionIds);
                        }
                    }
                })
                //组合考试记录和对应批阅信息 数据
                .flatMap(new Func1<List<UserPaperMark>, Observable<List<ZipContainer<ResultUserExamSession, UserPaperMark>>>>() {
                    @Override
                    public Observable<List<ZipContainer<ResultUserExamSession, UserPaperMark>>> call(List<UserPaperMark> userPaperMarks) {
                        // A page without sessions is reported as empty. Sessions without marks
                        // still get rows with null marks.
                        if (isPagerContainerEmpty(mPagerContainer)) {
                            return Observable.just(null);
                        }
                        if (userPaperMarks == null) {
                            userPaperMarks = new ArrayList<>();
                        }
                        List<ZipContainer<ResultUserExamSession, UserPaperMark>> results = new ArrayList<>();
                        List<ResultUserExamSession> sessions = mPagerContainer.getItems();
                        if (sessions == null || sessions.isEmpty()) {
                            return Observable.just(null);
                        }
                        for (ResultUserExamSession session : sessions) {
                            ZipContainer<ResultUserExamSession, UserPaperMark> result = new ZipContainer<>(session, null);
                            results.add(result);
                            // Every session scans the whole mark list; marks with a null session
                            // id never match, and if several share an id the last wins. Example:
                            // sessions A and B with marks for B and C give rows (A, null) and (B,
                            // mark B), and mark C is dropped.
                            for (UserPaperMark userPaperMark : userPaperMarks) {
                                if (userPaperMark.getSessionId() != null && userPaperMark.getSessionId().equals(session.getUserExamSessionId())) {
                                    result.setF(userPaperMark);
                                }
                            }
                        }
                        return Observable.just(results);
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<List<ZipContainer<ResultUserExamSession, UserPaperMark>>>() {
                    @Override
                    public void call(List<ZipContainer<ResultUserExamSession, UserPaperMark>> results) {
                        mView.setLoadingIndicator(false);
                        // On the first page this shows the empty state; on a later page it only
                        // hides the load-more indicator and mPageNo stays the same.
                        if (results == null || results.isEmpty()) {
                            mView.setLoadingMoreIndicator(false);
                            if (!isLoadingMore()) mView.showEmpty();
                            return;
                        }
                        mTotalCount = mPagerContainer.getTotal();
                        if (isLoadingMore()) {
                            mView.setLoadingMoreIndicator(false);
                            mView.addHistoryList(results);
                        } else {
                            mView.addHistoryListAndClearOld(results);
                        }
                        // Incremented only after rows were delivered, so an empty or failed page
                        // keeps the same page number for the next request.
                        mPageNo++;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Both indicators may be active, so both are cleared here.
                        mView.setLoadingIndicator(false);
                        mView.setLoadingMoreIndicator(false);
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onRefreshing() {
        // Cancelling first keeps a pending older request from landing after the refreshed list.
        mSubscriptions.clear();
        mView.setLoadingMoreIndicator(false);
        mPageNo = 0;
        getUserExamSessionList();
    }

    @Override
    public void onLoadingMore(int listItemCount) {
        // Example: with a total of 45 and pages of 20, more is loaded at list sizes 20 and 40; at
        // 45 the indicator is only hidden.
        if (listItemCount < mTotalCount) {
            mView.setLoadingMoreIndicator(true);
            getUserExamSessionList();
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }

    private boolean isLoadingMore() {
        return mPageNo > 0;
    }

    private boolean isPagerContainerEmpty(PagerContainer<ResultUserExamSession> pagerContainer) {
        // A total of zero or less, or a null or empty item list, counts as empty even if the other
        // part has data.
        return pagerContainer == null || pagerContainer.getTotal() <= 0 || pagerContainer.getItems() == null || pagerContainer.getItems().isEmpty();
    }
}
