/*
 * Drives a paged recommendation list for a view. A refresh loads the first page at offset 0, and a
 * load-more call loads the page at current_page times PAGE_SIZE. Each load first fetches the
 * server time and stores it in serverTime for the view callbacks. It then fetches a page of items,
 * rebuilds each item's content as a live-broadcast or replay object by its type, and asks the
 * appointment service which live broadcast ids it returns, so those broadcasts are marked
 * subscribed. Results reach the view on the Android main thread, a page shorter than PAGE_SIZE
 * tells the view there is no more data, and the two running requests are held so onDestroy can
 * cancel them.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.support.v4.util.Pair;

import com.nd.sdp.live.core.list.bean.BannerEntityList;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.list.bean.LiveSearchList;
import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.core.list.dao.BroadCastListDao;
import com.nd.sdp.live.core.list.dao.GetRecommendListDao;
import com.nd.sdp.live.core.list.dao.MyAppointBroadcastDao;
import com.nd.sdp.live.core.list.dao.req.MyAppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.MyAppointBroadcastResp;
import com.nd.sdp.live.core.list.presenter.IRecommendListPresenter;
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
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 推荐列表
 */

public class RecommendListPresenterImpl implements IRecommendListPresenter {

    /**
     * Page length sent with every list request and also the threshold for ending paging: a page
     * that returns fewer than 10 items, for example 7, makes the view show that there is no more
     * data.
     */
    public static final int PAGE_SIZE = 10;
    private IRecommendListPresenter.View mView;
    /**
     * Server time from the latest getServerTime response. It is written on the io thread inside
     * flatMap and read on the main thread when results are handed to the view, and refresh and
     * load-more both overwrite it.
     */
    private long serverTime;
    /**
     * Refresh request; it is cancelled only in onDestroy.
     */
    private Subscription mDataSubscription;
    /**
     * Load-more request; it is cancelled when a refresh starts and in onDestroy.
     */
    private Subscription mMoreSubscription;

    public RecommendListPresenterImpl(IRecommendListPresenter.View view) {
        mView = view;
    }

    /**
     * Emits one empty banner list at once, so the zip in getRecommendList always has its banner
     * side ready and pairs it with the first list result.
     */
    private Observable<BannerEntityList> getBannerData() {
        BannerEntityList value = new BannerEntityList();
        value.items = new ArrayList<>();
        return Observable.just(value);
    }

    /**
     * Loads one page of broadcasts for a catalog and marks the subscribed ones. It works the same
     * way as getRecommendListData, except that every item here is already a VideoLiveBroadcast, so
     * no content conversion is needed.
     */
    private Observable<VideoBroadcastList> getListData(int offset, int catalog_id, boolean latest) {
        BroadCastListDao broadCastListDao = new BroadCastListDao();
        Observable<VideoBroadcastList> listObservable = broadCastListDao.get(offset, PAGE_SIZE, catalog_id, latest)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<VideoBroadcastList, Observable<VideoBroadcastList>>() {
                    @Override
                    public Observable<VideoBroadcastList> call(final VideoBroadcastList videoBroadcastList) {
                        // A null or empty page is passed through unchanged without an appointment
                        // lookup, so nothing is marked, and a null result is emitted as is.
                        if (videoBroadcastList == null || videoBroadcastList.items == null || videoBroadcastList.items.size() == 0) {
                            return Observable.create(new Observable.OnSubscribe<VideoBroadcastList>() {
                                @Override
                                public void call(Subscriber<? super VideoBroadcastList> subscriber) {
                                    subscriber.onNext(videoBroadcastList);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                        // Collects the bid of every item, in order, into one list so a single
                        // appointment request covers the whole page.
                        return Observable.just(videoBroadcastList)
                                .flatMapIterable(new Func1<VideoBroadcastList, Iterable<VideoLiveBroadcast>>() {
                                    @Override
                                    public Iterable<VideoLiveBroadcast> call(VideoBroadcastList videoBroadcastList) {
                                        return videoBroadcastList.items;
                                    }
                                })
                                .map(new Func1<VideoLiveBroadcast, String>() {
                                    @Override
                                    public String call(VideoLiveBroadcast videoLiveBroadcast) {
                                        return videoLiveBroadcast.getBid();
                                    }
                                }).toList()
                                .flatMap(new Func1<List<String>, Observable<MyAppointBroadcastResp>>() {
                                    // The retry after this chain resubscribes from
                                    // Observable.just, so only the appointment lookup is repeated
                                    // on error; the page fetch is not.
                                    @Override
                                    public Observable<MyAppointBroadcastResp> call(List<String> strings) {
                                        MyAppointBroadcastDao dao = new MyAppointBroadcastDao();
                                        MyAppointBroadcastReq req = new MyAppointBroadcastReq(strings);
                                        return dao.getObservable(req);
                                    }
                                }).map(new Func1<MyAppointBroadcastResp, VideoBroadcastList>() {
                                    @Override
                                    public VideoBroadcastList call(MyAppointBroadcastResp myAppointBroadcastResp) {
                                        // Example: with bids a and b and a response of [b], item a
                                        // is set false and never matched, while item b is set
                                        // false and then true at the match. Flags are only touched
                                        // inside the inner loop, so an empty response leaves every
                                        // item's flag as the server sent it.
                                        for (VideoLiveBroadcast number : videoBroadcastList.items) {
                                            for (String i : myAppointBroadcastResp.getItems()) {
                                                number.setSubscribe(false);
                                                if (i.equals(number.getBid())) {
                                                    number.setSubscribe(true);
                                                    break;
                                                }
                                            }
                                        }
                                        return videoBroadcastList;
                                    }
                                }).retry(new Retry(3)).subscribeOn(Schedulers.io());
                    }
        });
        return listObservable;
    }

    //获取接口需要的服务器时间
    private Observable<GetServerTimeResp> getServerTime() {
        // Sends a null request. The server time in the response is stored in serverTime before any
        // list is delivered.
        return new GetServerTimeDao().getObservable(null);
    }

    @Override
    public void getRecommendList(String business_id) {
        // Cancels a pending load-more so an older page cannot be appended after the refresh
        // replaces the list.
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        mView.setRefreshing();
        // Both observables are only assembled here. Nothing runs until the server-time chain below
        // subscribes to them through zip.
        final Observable<LiveSearchList> listData = getRecommendListData(business_id, 0);
        final Observable<BannerEntityList> bannerData = getBannerData();
        mDataSubscription = getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<Pair<BannerEntityList, LiveSearchList>>>() {
            @Override
            public Observable<Pair<BannerEntityList, LiveSearchList>> call(GetServerTimeResp getServerTimeResp) {
                serverTime = getServerTimeResp.getServer_time();
                // zip emits one pair once both sides have emitted. The banner side emits
                // immediately, so the pair arrives when the list page does.
                return Observable.zip(bannerData, listData, new Func2<BannerEntityList, LiveSearchList, Pair<BannerEntityList, LiveSearchList>>() {
                    @Override
                    public Pair<BannerEntityList, LiveSearchList> call(BannerEntityList bannerData, LiveSearchList listData) {
                        return new Pair<BannerEntityList, LiveSearchList>(bannerData, listData);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<BannerEntityList, LiveSearchList>>() {
                    @Override
                    public void call(Pair<BannerEntityList, LiveSearchList> pair) {
                        mView.refreshComplete();
                        // A page with null items gets an empty list, so the view and the size
                        // check below always receive a list.
                        if (pair.second.items == null) {
                            pair.second.items = new ArrayList<>();
                        }
                        mView.setListData(pair.first.items, pair.second.items, serverTime);
                        // Example: 10 items keep paging open, while 4 items end it.
                        if(pair.second.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any failure the view gets the error, paging is closed and the refresh
                        // indicator is stopped, so the list never stays in a refreshing state.
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });
    }

    @Override
    public void getMoreRecommendList(final String business_id, final int current_page) {
        // The offset is current_page × PAGE_SIZE, so page 0 starts at offset 0 and page 2 starts
        // at item 20. Storing the subscription lets a later refresh or onDestroy cancel it. The
        // order of observeOn and subscribeOn does not matter: subscribeOn sets where the
        // server-time request starts, and observeOn moves results to the main thread.
        mMoreSubscription = getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<LiveSearchList>>() {
            @Override
            public Observable<LiveSearchList> call(GetServerTimeResp getServerTimeResp) {
                serverTime = getServerTimeResp.getServer_time();
                return getRecommendListData(business_id, current_page * PAGE_SIZE);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<LiveSearchList>() {
                    @Override
                    public void call(LiveSearchList remoRecordList) {
                        // Null items become an empty list, as in a refresh, so addListData and the
                        // size check get a list.
                        if (remoRecordList.items == null) {
                            remoRecordList.items = new ArrayList<>();
                        }
                        mView.addListData(remoRecordList.items, serverTime);
                        if (remoRecordList.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike a refresh failure, this path does not call refreshComplete,
                        // because load-more never started the refresh indicator.
                        mView.error(throwable);
                        mView.setNoMoreData();
                    }
                });
    }

    /**
     * Fetches one page of recommendation items at the given offset, rebuilds their content objects
     * by business_type and marks subscribed live broadcasts. The result is the same LiveSearchList
     * instance the DAO returned, mutated in place.
     */
    private Observable<LiveSearchList> getRecommendListData(final String business_id, int offset) {
        GetRecommendListDao getRecommendListDao = new GetRecommendListDao(business_id);
        Observable<LiveSearchList> listObservable = getRecommendListDao.get(offset, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<LiveSearchList, Observable<LiveSearchList>>() {
                    @Override
                    public Observable<LiveSearchList> call(final LiveSearchList liveSearchList) {
                        // A null or empty page skips conversion and the appointment lookup and is
                        // emitted unchanged.
                        if (liveSearchList == null || liveSearchList.items == null || liveSearchList.items.size() == 0) {
                            return Observable.create(new Observable.OnSubscribe<LiveSearchList>() {
                                @Override
                                public void call(Subscriber<? super LiveSearchList> subscriber) {
                                    subscriber.onNext(liveSearchList);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                        StringBuilder sb = new StringBuilder();
                        for (LiveSearchBean item : liveSearchList.items) {
                            try {
                                // Serializes whatever content holds and parses it back into the
                                // concrete class for its type, so later steps can test the content
                                // with instanceof.
                                String jsonStr = JsonUtils.obj2json(item.content);

                                // Type 1 becomes VideoLiveBroadcast and type 2 becomes
                                // ReplayEntity; content of any other type is left as it is.
                                if (item.business_type == 1) {
                                    VideoLiveBroadcast videoLiveBroadcast = JsonUtils.json2pojo(jsonStr, VideoLiveBroadcast.class);
                                    item.setContent(videoLiveBroadcast);
                                }

                                if (item.business_type == 2) {
                                    ReplayEntity replayEntity = JsonUtils.json2pojo(jsonStr, ReplayEntity.class);
                                    item.setContent(replayEntity);
                                }

                            } catch (IOException e) {
                                // A parse failure only prints the trace. That item keeps its old
                                // content, fails the instanceof checks below and is never marked.
                                e.printStackTrace();
                            }
                        }

                        return Observable.just(liveSearchList)
                                .flatMapIterable(new Func1<LiveSearchList, Iterable<LiveSearchBean>>() {
                                    @Override
                                    public Iterable<LiveSearchBean> call(LiveSearchList liveSearchList) {
                                        return liveSearchList.items;
                                    }
                                })
                                .map(new Func1<LiveSearchBean, String>() {
                                    @Override
                                    public String call(LiveSearchBean liveSearchBean) {
                                        // Items that are not live broadcasts contribute an empty
                                        // string, so the id list has one entry per item. For
                                        // example, a page of live, replay, live yields [bid1, "",
                                        // bid3].
                                        return liveSearchBean.business_type == 1 && liveSearchBean.content instanceof VideoLiveBroadcast
                                                ? ((VideoLiveBroadcast) liveSearchBean.content).getBid() : "";
                                    }
                                }).toList()
                                .flatMap(new Func1<List<String>, Observable<MyAppointBroadcastResp>>() {
                                    @Override
                                    public Observable<MyAppointBroadcastResp> call(List<String> strings) {
                                        // One appointment request is made for the whole page's id
                                        // list.
                                        MyAppointBroadcastDao dao = new MyAppointBroadcastDao();
                                        MyAppointBroadcastReq req = new MyAppointBroadcastReq(strings);
                                        return dao.getObservable(req);
                                    }
                                }).map(new Func1<MyAppointBroadcastResp, LiveSearchList>() {
                                    @Override
                                    public LiveSearchList call(MyAppointBroadcastResp myAppointBroadcastResp) {
                                        // Only type-1 items with VideoLiveBroadcast content are
                                        // considered. For each response id such an item is reset
                                        // to false and then set true if the id equals its bid,
                                        // stopping at the first match.
                                        for (LiveSearchBean item : liveSearchList.items) {

                                            for (String i : myAppointBroadcastResp.getItems()) {
                                                if (item.business_type == 1) {
                                                    if (item.content instanceof VideoLiveBroadcast) {
                                                        VideoLiveBroadcast videoLiveBroadcast = (VideoLiveBroadcast) item.content;
                                                        videoLiveBroadcast.setSubscribe(false);
                                                        if (i.equals(videoLiveBroadcast.getBid())) {
                                                            videoLiveBroadcast.setSubscribe(true);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }


                                        // Returns the captured page itself, now carrying typed
                                        // content and subscribe flags.
                                        return liveSearchList;
                                    }
                                }).retry(new Retry(3)).subscribeOn(Schedulers.io());
                    }
                });
        return listObservable;
    }


    @Override
    public void onDestroy() {
        // Cancels both requests if they are still live, so callbacks stop reaching a view that is
        // being destroyed.
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null && !mMoreSubscription.isUnsubscribed()) {
            mMoreSubscription.unsubscribe();
        }
    }
}
