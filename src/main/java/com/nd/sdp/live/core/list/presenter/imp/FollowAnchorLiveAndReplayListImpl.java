/*
 * Pages the live broadcasts and replays of followed anchors and marks which live broadcasts the
 * user has appointed. Each page request first fetches the server time into serverTime, then
 * fetches the page, turns each item's content into a VideoLiveBroadcast (business_type 1) or a
 * ReplayEntity (business_type 2), sends the bids of the live items to MyAppointBroadcastDao and
 * sets each live item's subscribe flag from the bids it returns. getWorksList reloads from offset
 * 0 and cancels both pending requests; getMoreWorksList appends the page at current_page times
 * PAGESIZE. Each result is handed to the view together with serverTime, and a page shorter than
 * PAGESIZE marks the end.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.list.bean.LiveSearchList;
import com.nd.sdp.live.core.list.dao.GetFollowsLiveAndReplayListDao;
import com.nd.sdp.live.core.list.dao.MyAppointBroadcastDao;
import com.nd.sdp.live.core.list.dao.req.MyAppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.MyAppointBroadcastResp;
import com.nd.sdp.live.core.list.presenter.IWorksListPresenter;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FollowAnchorLiveAndReplayListImpl implements IWorksListPresenter {

    /**
     * Items asked for per page and the size below which a page counts as the last.
     */
    public static final int PAGESIZE = 10;
    private IWorksListPresenter.View mView;
    private Subscription mDataSubscription;
    private Subscription mMoreSubscription;
    /**
     * Server time from the latest getListData call, written just before that call's page request
     * and read when a page is handed to the view; it stays 0 until the first time response
     * arrives.
     */
    private long serverTime = 0;

    public FollowAnchorLiveAndReplayListImpl(IWorksListPresenter.View view) {
        this.mView = view;
    }

    @Override
    public void getWorksList(String user_id) {
        // Cancelling the pending load-more too keeps a page of the old list from being appended to
        // the reloaded one.
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        
        // The refresh indicator is shown before any request; the success path and the error path
        // both end it with refreshComplete.
        mView.setRefreshing();

        mDataSubscription = getListData(0, PAGESIZE)
                .flatMap(new Func1<LiveSearchList, Observable<List<LiveSearchBean>>>() {
                    @Override
                    public Observable<List<LiveSearchBean>> call(LiveSearchList list) {
                        // A null page, null items or an empty page become an empty list, so the
                        // subscriber sees size 0 and marks the end instead of failing.
                        if (list != null && list.items != null && list.items.size() > 0) {
                            return Observable.just(list.items);
                        } else {
                            List<LiveSearchBean> liveSearchBeans = new ArrayList<>();
                            return Observable.just(liveSearchBeans);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LiveSearchBean>>() {
                    @Override
                    public void call(List<LiveSearchBean> liveSearchBeans) {
                        mView.refreshComplete();
                        mView.setListData(liveSearchBeans,serverTime);
                        if (liveSearchBeans.size() < PAGESIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {        //如果有异常
                    @Override
                    public void call(Throwable throwable) {
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });
    }

    @Override
    public void getMoreWorksList(String user_id, final int current_page) {
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        // Offset is current_page times PAGESIZE: page 2 asks for the ten items from offset 20.
        mMoreSubscription = getListData(current_page * PAGESIZE, PAGESIZE)
                .flatMap(new Func1<LiveSearchList, Observable<List<LiveSearchBean>>>() {
                    @Override
                    public Observable<List<LiveSearchBean>> call(LiveSearchList list) {
                        if (list != null && list.items != null && list.items.size() > 0) {
                            return Observable.just(list.items);
                        } else {
                            List<LiveSearchBean> liveSearchBeans = new ArrayList<>();
                            return Observable.just(liveSearchBeans);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LiveSearchBean>>() {
                    @Override
                    public void call(List<LiveSearchBean> liveSearchBeans) {
                        mView.addListData(liveSearchBeans,serverTime);
                        if (liveSearchBeans.size() < PAGESIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {        //如果有异常
                    @Override
                    public void call(Throwable throwable) {
                        mView.error(throwable);
                        mView.setNoMoreData();
                        // This error path also calls refreshComplete, as the refresh one does.
                        mView.refreshComplete();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Only subscriptions still active are cancelled; either field is still null if its request
        // was never made.
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }

        if (mMoreSubscription != null && !mMoreSubscription.isUnsubscribed()) {
            mMoreSubscription.unsubscribe();
        }
    }

    private Observable<LiveSearchList> getListData(final int offset, final int pagesize) {

        // The time request carries no request object, and the page request is made inside this
        // flatMap, so it starts only after the time response.
        return new GetServerTimeDao().getObservable(null).flatMap(new Func1<GetServerTimeResp, Observable<LiveSearchList>>() {
            @Override
            public Observable<LiveSearchList> call(GetServerTimeResp getServerTimeResp) {
                serverTime = getServerTimeResp.getServer_time();
                // Because of observeOn(mainThread) here, the content conversion and bid collection
                // in the next flatMap run on the main thread.
                return new GetFollowsLiveAndReplayListDao().get(offset, pagesize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<LiveSearchList, Observable<LiveSearchList>>() {
                            @Override
                            public Observable<LiveSearchList> call(LiveSearchList bean) {
                                // An empty page skips conversion and the appointment request; a
                                // null page passes through as null and is turned into an empty
                                // list by the callers' flatMap.
                                if (bean == null || bean.items == null || bean.items.size() == 0) {
                                    return Observable.just(bean);
                                }

                                for (LiveSearchBean bean1 : bean.items) {
                                    try {
                                        // Content is serialized back to JSON and parsed as the
                                        // concrete type that business_type selects; other types
                                        // keep their content as received, and an IOException
                                        // leaves that item unchanged, so it later gets no bid and
                                        // no subscribe flag.
                                        String jsonStr = JsonUtils.obj2json(bean1.content);
                                        if (bean1.business_type == 1) {

                                            VideoLiveBroadcast content = JsonUtils.json2pojo(jsonStr, VideoLiveBroadcast.class);

                                            bean1.setContent(content);


                                        } else if (bean1.business_type == 2) {
                                            ReplayEntity replay = JsonUtils.json2pojo(jsonStr, ReplayEntity.class);
                                            bean1.setContent(replay);
                                        }

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Every item maps, in order, to a bid: the live broadcast's bid,
                                // or "" for anything else, so [live A, replay, live B] is sent as
                                // [bid of A, "", bid of B].
                                return Observable.just(bean).flatMapIterable(new Func1<LiveSearchList, Iterable<LiveSearchBean>>() {
                                    @Override
                                    public Iterable<LiveSearchBean> call(LiveSearchList liveSearchBean) {
                                        return liveSearchBean.items;

                                    }
                                }).map(new Func1<LiveSearchBean, String>() {
                                    @Override
                                    public String call(LiveSearchBean liveSearchBean) {
                                        if (liveSearchBean.business_type == 1 && liveSearchBean.content instanceof VideoLiveBroadcast) {
                                            return ((VideoLiveBroadcast) liveSearchBean.content).getBid();
                                        }
                                        return "";
                                    }
                                }).toList().flatMap(new Func1<List<String>, Observable<MyAppointBroadcastResp>>() {
                                    @Override
                                    public Observable<MyAppointBroadcastResp> call(List<String> strings) {
                                        // One appointment request per page carries all the
                                        // collected bids.
                                        MyAppointBroadcastDao dao = new MyAppointBroadcastDao();
                                        return dao.getObservable(new MyAppointBroadcastReq(strings));
                                    }
                                }).map(new Func1<MyAppointBroadcastResp, LiveSearchList>() {
                                    @Override
                                    public LiveSearchList call(MyAppointBroadcastResp myAppointBroadcastResp) {
                                        // The loop variable shadows the page parameter only inside
                                        // the loop; bean.items in the loop header and the bean
                                        // returned below are the page itself.
                                        for (LiveSearchBean bean : bean.items) {
                                            for (String result : myAppointBroadcastResp.getItems()) {
                                                // For each live item the flag is reset to false for
                                                // every returned bid until one equals its bid, and
                                                // then it is set true: with returned [bid of B], A
                                                // ends false and B true; with no returned bids no
                                                // flag is touched.
                                                if (bean.business_type == 1 && bean.content instanceof VideoLiveBroadcast) {
                                                    VideoLiveBroadcast video = (VideoLiveBroadcast) bean.content;
                                                    video.setSubscribe(false);
                                                    if (result.equals(video.getBid())) {
                                                        video.setSubscribe(true);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        return bean;
                                    }
                                }).retry(new Retry(3));
                            }
                        });
            }
        });
    }

}
