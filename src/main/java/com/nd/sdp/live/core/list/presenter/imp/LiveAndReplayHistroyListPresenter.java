/*
 * Loads a paged history list into a view. Each page request first fetches the server time, stores
 * it in serverTime, and then queries PAGE_SIZE items from an offset. The items and the time are
 * delivered together on the main thread. getLiveHistroyList reloads from offset 0 and cancels any
 * running refresh or load-more. getMoreLiveHistroyList appends a page and cancels only an earlier
 * load-more. A page shorter than PAGE_SIZE, or any error, tells the view there is no more data.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.core.list.dao.LiveHistroyAllDeleteDao;
import com.nd.sdp.live.core.list.dao.LiveHistroyListDao;
import com.nd.sdp.live.core.list.dao.resp.LiveHistroyListSingleDeleteResp;
import com.nd.sdp.live.core.list.presenter.ILiveAndReplayHistroyListPresenter;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveAndReplayHistroyListPresenter implements ILiveAndReplayHistroyListPresenter {

    /**
     * Both the request size and the end-of-list test: a page with fewer items than this is taken
     * as the last one.
     */
    public static final int PAGE_SIZE = 10;


    private Subscription mDataSubscription;

    private Subscription mMoreSubscription;

    /**
     * The constructor without arguments leaves this null. The load methods call it without a
     * check, so they need an instance built with a view.
     */
    private ILiveAndReplayHistroyListPresenter.View mView;

    /**
     * Written by whichever request chain ran last and shared by both. It is passed to the view
     * with each page and exposed by getReallyServerTime.
     */
    private long serverTime;

    public LiveAndReplayHistroyListPresenter() { }

    public LiveAndReplayHistroyListPresenter(ILiveAndReplayHistroyListPresenter.View view) {
        mView = view;
    }

    @Override
    public void getLiveHistroyList() {
        // Cancelling a running load-more here keeps an older page from being appended after the
        // refresh has replaced the list.
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        mView.setRefreshing();

        mDataSubscription = getServerTime()
                .flatMap(new Func1<GetServerTimeResp, Observable<VideoBroadcastList>>() {
                    @Override
                    public Observable<VideoBroadcastList> call(GetServerTimeResp getServerTimeResp) {
                        // The time is stored before the list request, so the subscriber below
                        // reads the value from this same chain.
                        serverTime = getServerTimeResp.getServer_time();
                        return getLiveHistroyListData(0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoBroadcastList>() {
                    @Override
                    public void call(VideoBroadcastList videoBroadcastList) {
                        mView.refreshComplete();
                        mView.setListData(videoBroadcastList.items, serverTime);
                        // For example, 7 items is fewer than 10, so the list is marked as ended.
                        if (videoBroadcastList.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list is marked as ended and the refresh indicator is
                        // stopped, so a manual refresh is needed to load again.
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });
    }

    @Override
    public void getMoreLiveHistroyList(final int current_page) {

        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        mMoreSubscription = getServerTime()
                .flatMap(new Func1<GetServerTimeResp, Observable<VideoBroadcastList>>() {
                    @Override
                    public Observable<VideoBroadcastList> call(GetServerTimeResp getServerTimeResp) {
                        serverTime = getServerTimeResp.getServer_time();
                        // The offset counts whole pages, so current_page 2 asks for the items from
                        // index 20 onward.
                        return getLiveHistroyListData(current_page * PAGE_SIZE);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<VideoBroadcastList>() {
                    @Override
                    public void call(VideoBroadcastList videoBroadcastList) {
                        mView.addListData(videoBroadcastList.items, serverTime);
                        if (videoBroadcastList.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike a refresh, no refreshComplete is sent, since load-more never
                        // calls setRefreshing.
                        mView.error(throwable);
                        mView.setNoMoreData();
                    }
                });
    }

    @Override
    public void deleteAllLiveHistroyLst() {
        // Sends the delete-all request without a body and ignores both the result and any error.
        // The subscription is not kept, so onDestroy does not cancel it.
        LiveHistroyAllDeleteDao deleteDao = new LiveHistroyAllDeleteDao();
        deleteDao.getObservable(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveHistroyListSingleDeleteResp>() {
                    @Override
                    public void call(LiveHistroyListSingleDeleteResp liveHistroyListSingleDeleteResp) {  }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {  }
                });
    }

    @Override
    public void onDestroy() {
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null && !mMoreSubscription.isUnsubscribed()) {
            mMoreSubscription.unsubscribe();
        }
    }

    /**
     * Requests PAGE_SIZE items starting at offset. The flatMap emits each response unchanged. This
     * observable sets its own schedulers as well as the callers'.
     */
    private Observable<VideoBroadcastList> getLiveHistroyListData(final int offset) {

        final LiveHistroyListDao liveHistroyListDao = new LiveHistroyListDao();
        return liveHistroyListDao.get(offset, (long) PAGE_SIZE)
                .flatMap(new Func1<VideoBroadcastList, Observable<VideoBroadcastList>>() {
                    @Override
                    public Observable<VideoBroadcastList> call(VideoBroadcastList videoBroadcastList) {
                        return Observable.just(videoBroadcastList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The server time request is sent without a request body.
     */
    private Observable<GetServerTimeResp> getServerTime() {
        GetServerTimeDao getServerTimeDao = new GetServerTimeDao();
        return getServerTimeDao.getObservable(null);
    }

    public ILiveAndReplayHistroyListPresenter.View getView() {
        return mView;
    }

    public long getReallyServerTime() {
        return serverTime;
    }
}
