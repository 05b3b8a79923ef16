/*
 * Loads the replay history as pages of PAGE_SIZE for a view and can ask the server to delete the
 * whole history. Each load first fetches the server time into serverTime. It then requests the
 * page at offset 0 for a refresh, or at current_page times PAGE_SIZE for more, and hands the
 * results to the view on the main thread. A page shorter than PAGE_SIZE closes paging, and the two
 * active requests are kept so a new refresh or onDestroy can cancel them.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import com.nd.sdp.live.core.list.bean.ReplayHistroyList;
import com.nd.sdp.live.core.list.dao.ReplayHistroyAllDeleteDao;
import com.nd.sdp.live.core.list.dao.ReplayHistroyListDao;
import com.nd.sdp.live.core.list.dao.resp.LiveHistroyListAllDeleteResp;
import com.nd.sdp.live.core.list.presenter.IReplayHistroyPresenter;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 回放历史记录
 */

public class ReplayHistroyPresenterlmpl implements IReplayHistroyPresenter {


    /**
     * Page length for each request. A page that returns fewer items, for example 6 of 10, tells
     * the view there is no more data.
     */
    public static final int PAGE_SIZE = 10;
    private View mView;
    /**
     * Server time of the most recent load, written before the page request. It is passed along
     * with appended pages and can be read through getReallyServerTime.
     */
    private long serverTime;
    private Subscription mDataSubscription;
    private Subscription mMoreSubscription;


    /**
     * Leaves mView null. The load methods call mView directly or in their callbacks, so they need
     * a presenter built with a view.
     */
    public ReplayHistroyPresenterlmpl(){}

    public ReplayHistroyPresenterlmpl(View view) {
        mView = view;
    }



    @Override
    public void getReplayHistroyList() {
        // A refresh cancels both earlier requests, so neither an old refresh nor an old page can
        // reach the view after the list is reset.
        if(mDataSubscription != null){
            mDataSubscription.unsubscribe();
        }
        if(mMoreSubscription != null){
            mMoreSubscription.unsubscribe();
        }
        mView.setRefreshing();
        mDataSubscription = getServerTime()
                .flatMap(new Func1<GetServerTimeResp, Observable<ReplayHistroyList>>() {
                    @Override
                    public Observable<ReplayHistroyList> call(GetServerTimeResp getServerTimeResp) {
                        serverTime = getServerTimeResp.getServer_time();
                        return getLiveHistroyListData(0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReplayHistroyList>() {
                    @Override
                    public void call(ReplayHistroyList replayHistroyList) {
                        mView.refreshComplete();
                        // A refreshed page is handed over without the server time; only appended
                        // pages carry it.
                        mView.setListData(replayHistroyList.items);
                        if(replayHistroyList.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });
    }

    @Override
    public void getMoreReplayHistroyList(final int current_page) {
        // Only one load-more runs at a time, because a new call cancels the previous one.
        if(mMoreSubscription != null){
            mMoreSubscription.unsubscribe();
        }
        //获取服务器时间
        mMoreSubscription = getServerTime()
                .flatMap(new Func1<GetServerTimeResp, Observable<ReplayHistroyList>>() {
                    @Override
                    public Observable<ReplayHistroyList> call(GetServerTimeResp getServerTimeResp) {
                        serverTime = getServerTimeResp.getServer_time();
                        // Example: current_page 3 requests items starting at offset 30.
                        return getLiveHistroyListData(current_page * PAGE_SIZE);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ReplayHistroyList>() {
                    @Override
                    public void call(ReplayHistroyList replayHistroyList) {
                        mView.addListData(replayHistroyList.items, serverTime);
                        if(replayHistroyList.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.error(throwable);
                        // A failed load-more does not call refreshComplete, because it never
                        // started the refresh indicator.
                        mView.setNoMoreData();
                    }
                });
    }

    @Override
    public void clearAllReplayHistroyHistroy() {

        // Fire-and-forget: the response and any error are ignored and the list is not reloaded
        // here. The subscription is not stored, so onDestroy does not cancel it.
        ReplayHistroyAllDeleteDao replayHistroyAllDeleteDao = new ReplayHistroyAllDeleteDao();
        replayHistroyAllDeleteDao.getObservable(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<LiveHistroyListAllDeleteResp>() {
                    @Override
                    public void call(LiveHistroyListAllDeleteResp liveHistroyListAllDeleteResp) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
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

    //回放历史数据
    private Observable<ReplayHistroyList>getLiveHistroyListData(int offset) {
        ReplayHistroyListDao replayHistroyListDao = new ReplayHistroyListDao();
        // The flatMap re-emits each page unchanged. The chain is subscribed on io and delivers on
        // the main thread, so pages reach the callers' chains there.
        Observable<ReplayHistroyList> listObservable = replayHistroyListDao.get(offset,PAGE_SIZE)
                .flatMap(new Func1<ReplayHistroyList, Observable <ReplayHistroyList>>() {
                    @Override
                    public Observable< ReplayHistroyList> call(ReplayHistroyList replayHistroyList) {
                        return Observable.just(replayHistroyList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return listObservable;
    }



    //获取接口需要的服务器时间
    private Observable<GetServerTimeResp> getServerTime() {
        return new GetServerTimeDao().getObservable(null);
    }



    /**
     * Returns the last stored server time, which is 0 until a load's server-time response has
     * arrived.
     */
    public long getReallyServerTime() {
        return serverTime;
    }

}
