/*
 * Loads pages of live broadcasts for four kinds of list (a subject's broadcasts, a node's
 * broadcasts, the user's appointments and followed broadcasts) and pushes them to a view. Every
 * request first fetches the server time into the shared serverTime field. It then fetches one page
 * of PAGE_SIZE items, asks MyAppointBroadcastDao which of that page's bids the user has an
 * appointment for, flags the matching items, and delivers the page on the main thread. A refresh
 * cancels both tracked subscriptions and pairs the first page with a banner list, while a
 * load-more appends the page at offset currentSize * PAGE_SIZE. A page shorter than PAGE_SIZE, or
 * any error, tells the view there is no more data, and onDestroy cancels whatever is still
 * running.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.support.v4.util.Pair;

import com.nd.sdp.live.core.list.bean.BannerEntityList;
import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.core.list.dao.BroadCastListDao;
import com.nd.sdp.live.core.list.dao.BroadCastListNodeDao;
import com.nd.sdp.live.core.list.dao.GetAppointListDao;
import com.nd.sdp.live.core.list.dao.GetFollowsListDao;
import com.nd.sdp.live.core.list.dao.MyAppointBroadcastDao;
import com.nd.sdp.live.core.list.dao.req.MyAppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.MyAppointBroadcastResp;
import com.nd.sdp.live.core.list.presenter.ILiveListPresenter;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.alarm.dao.Retry;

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

public class LiveListPresenterImpl implements ILiveListPresenter {
    /**
     * Items requested per page, and also the end-of-list threshold. A delivered page with fewer
     * items than this disables load-more, and load-more offsets are counted in multiples of it.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Receiver of every result. All its callbacks in this class run on the Android main thread
     * because each chain uses observeOn(AndroidSchedulers.mainThread()).
     */
    private View mView;
    /**
     * Current first-page load. Each refresh method unsubscribes it before storing its own, and
     * onDestroy unsubscribes it.
     */
    private Subscription mDataSubscription;
    /**
     * Server time from the most recent time response. It is written on an io thread inside flatMap
     * just before the page request and read later by the main-thread subscriber. Refreshes and
     * load-mores all overwrite it, so the view receives whatever value was last written when its
     * result arrives.
     */
    private long serverTime;
    /**
     * Current load-more. Each load-more method stores its subscription here, and each refresh
     * method and onDestroy unsubscribe it.
     */
    private Subscription mMoreSubscription;

    /**
     * Only stores the view. No request starts until one of the list methods is called.
     */
    public LiveListPresenterImpl(View view) {
        mView = view;
    }

    /**
     * Reloads the first page of a subject's broadcasts. Any refresh or load-more still running for
     * any list is cancelled first, so an older response can't overwrite or join the new list.
     */
    @Override
    public void getBroadcastList(long subject_id, boolean order) {
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        // Shows the refreshing state before any network work. Both the success and the error
        // callback below call refreshComplete to end it.
        mView.setRefreshing();
        // Offset 0 asks for the first page. This observable and the banner one are combined only
        // after the server time has arrived.
        Observable<VideoBroadcastList> listData = getListData(0, subject_id, order);
        Observable<BannerEntityList> bannerData = getBannerData();
        // The server time is requested first, and only when it emits does flatMap store it and zip
        // the banner with the page. If the time request fails, flatMap's function never runs, no
        // page is fetched, and the error callback handles the failure.
        mDataSubscription = getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<Pair<BannerEntityList, VideoBroadcastList>>>() {
            @Override
            public Observable<Pair<BannerEntityList, VideoBroadcastList>> call(GetServerTimeResp getServerTimeResp) {
                serverTime = getServerTimeResp.getServer_time();
                // zip needs one item from each source. The banner source emits at once, so the
                // pair is emitted when the page arrives.
                return Observable.zip(bannerData, listData, new Func2<BannerEntityList, VideoBroadcastList, Pair<BannerEntityList, VideoBroadcastList>>() {
                    @Override
                    public Pair<BannerEntityList, VideoBroadcastList> call(BannerEntityList bannerData, VideoBroadcastList listData) {
                        return new Pair<BannerEntityList, VideoBroadcastList>(bannerData, listData);
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<BannerEntityList, VideoBroadcastList>>() {
                    @Override
                    public void call(Pair<BannerEntityList, VideoBroadcastList> pair) {
                        mView.refreshComplete();
                        // Banner items go first, then page items, with the server time this chain
                        // stored in flatMap.
                        mView.setListData(pair.first.items, pair.second.items, serverTime);
                        // Example: a first page of 7 items is below 10, so load-more is switched
                        // off at once. A page of exactly 10 leaves it on, and a later load-more
                        // that returns 0 items switches it off then.
                        if (pair.second.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the view gets the error and load-more is disabled. The
                        // refreshing indicator is also ended here, so the screen does not stay in
                        // its loading state.
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });
    }

    /**
     * Makes no request. It emits one BannerEntityList whose items list is empty, so every refresh
     * passes an empty banner list to setListData.
     */
    private Observable<BannerEntityList> getBannerData() {
        BannerEntityList value = new BannerEntityList();
        value.items = new ArrayList<>();
        return Observable.just(value);
    }

    /**
     * Fetches one page of a subject's broadcasts at the given offset. For a non-empty page it sets
     * each item's subscribe flag from the appointment lookup, and it emits the same
     * VideoBroadcastList object it received, changed in place.
     */
    private Observable<VideoBroadcastList> getListData(int offset, long subject_id, boolean order) {
        BroadCastListDao broadCastListDao = new BroadCastListDao();
        // subscribeOn(io) runs the DAO call on an io thread no matter which thread subscribes to
        // this observable.
        return broadCastListDao.get(offset, PAGE_SIZE, subject_id, order).subscribeOn(Schedulers.io())
                .flatMap(new Func1<VideoBroadcastList, Observable<VideoBroadcastList>>() {
                    @Override
                    public Observable<VideoBroadcastList> call(final VideoBroadcastList videoBroadcastList) {
                        // An empty page skips the appointment request, and a missing item list is
                        // replaced by an empty one. The caller still receives it, and its size of
                        // 0 turns load-more off.
                        if (videoBroadcastList == null || videoBroadcastList.items == null || videoBroadcastList.items.size() == 0) {
                            // Only a non-null page can get an empty list here. A null page is
                            // emitted unchanged as null.
                            if (videoBroadcastList != null && videoBroadcastList.items == null) {
                                videoBroadcastList.items = new ArrayList<>();
                            }
                            // Emits the page once and completes, the same shape the non-empty
                            // branch produces, so callers handle both branches alike.
                            return Observable.create(new Observable.OnSubscribe<VideoBroadcastList>() {
                                @Override
                                public void call(Subscriber<? super VideoBroadcastList> subscriber) {
                                    subscriber.onNext(videoBroadcastList);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                        // Flattens the page into its items, maps each one to its bid and gathers
                        // them with toList. The appointment DAO therefore gets a single request
                        // listing every bid on the page, in page order.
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
                                })
                                .toList()
                                .flatMap(new Func1<List<String>, Observable<MyAppointBroadcastResp>>() {
                                    @Override
                                    public Observable<MyAppointBroadcastResp> call(List<String> strings) {
                                        // One appointment request per page, built from the
                                        // collected bids.
                                        MyAppointBroadcastDao dao = new MyAppointBroadcastDao();
                                        MyAppointBroadcastReq req = new MyAppointBroadcastReq(strings);
                                        return dao.getObservable(req);
                                    }
                                })
                                .map(new Func1<MyAppointBroadcastResp, VideoBroadcastList>() {
                                    @Override
                                    public VideoBroadcastList call(MyAppointBroadcastResp myAppointBroadcastResp) {
                                        // mark the broadcasts the user has an appointment for
                                        for (VideoLiveBroadcast item : videoBroadcastList.items) {
                                            // For each item the flag is reset to false at every
                                            // bid compared and set to true at the first equal bid,
                                            // which ends that item's scan. Example: page bids A
                                            // and B with response [B] gives A false and B true. If
                                            // the response has no bids, the inner loop never runs
                                            // and each item keeps the flag it arrived with.
                                            for (String result : myAppointBroadcastResp.getItems()) {
                                                item.setSubscribe(false);
                                                if (result.equals(item.getBid())) {
                                                    item.setSubscribe(true);
                                                    break;
                                                }
                                            }
                                        }
                                        // Returns the original object, so the list the caller
                                        // receives holds the updated flags.
                                        return videoBroadcastList;
                                    }
                                })
                                .retry(new Retry(3))
                                .subscribeOn(Schedulers.io());
                    }
                });
    }

    /**
     * Same pipeline as getListData, but the page comes from BroadCastListNodeDao for the given
     * node, with no subject or order parameters.
     */
    private Observable<VideoBroadcastList> getNodeListData(String node_id, int offset) {
        BroadCastListNodeDao broadCastListDao = new BroadCastListNodeDao(node_id);

        // The DAO call runs on io, as in getListData.
        return broadCastListDao.get(offset, PAGE_SIZE).subscribeOn(Schedulers.io())
                .flatMap(new Func1<VideoBroadcastList, Observable<VideoBroadcastList>>() {
                    @Override
                    public Observable<VideoBroadcastList> call(final VideoBroadcastList videoBroadcastList) {
                        // Empty or missing pages skip the appointment request and are emitted as
                        // they are, with a null items list replaced by an empty one.
                        if (videoBroadcastList == null || videoBroadcastList.items == null || videoBroadcastList.items.size() == 0) {
                            if (videoBroadcastList != null && videoBroadcastList.items == null) {
                                videoBroadcastList.items = new ArrayList<>();
                            }
                            return Observable.create(new Observable.OnSubscribe<VideoBroadcastList>() {
                                @Override
                                public void call(Subscriber<? super VideoBroadcastList> subscriber) {
                                    subscriber.onNext(videoBroadcastList);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                        // Collects the page's bids into one appointment request, as in
                        // getListData.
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
                                })
                                .toList()
                                .flatMap(new Func1<List<String>, Observable<MyAppointBroadcastResp>>() {
                                    @Override
                                    public Observable<MyAppointBroadcastResp> call(List<String> strings) {
                                        MyAppointBroadcastDao dao = new MyAppointBroadcastDao();
                                        MyAppointBroadcastReq req = new MyAppointBroadcastReq(strings);
                                        return dao.getObservable(req);
                                    }
                                })
                                .map(new Func1<MyAppointBroadcastResp, VideoBroadcastList>() {
                                    @Override
                                    public VideoBroadcastList call(MyAppointBroadcastResp myAppointBroadcastResp) {
                                        // An item ends up true only when some bid in the response
                                        // equals its own bid.
                                        for (VideoLiveBroadcast item : videoBroadcastList.items) {
                                            for (String result : myAppointBroadcastResp.getItems()) {
                                                item.setSubscribe(false);
                                                if (result.equals(item.getBid())) {
                                                    item.setSubscribe(true);
                                                    break;
                                                }
                                            }
                                        }
                                        return videoBroadcastList;
                                    }
                                })
                                .retry(new Retry(3))
                                .subscribeOn(Schedulers.io());
                    }
                });
    }

    /**
     * Sends null as the request. Every list method stores the server time from this response in
     * serverTime before fetching a page.
     */
    private Observable<GetServerTimeResp> getServerTime() {
        GetServerTimeDao getServerTimeDao = new GetServerTimeDao();
        return getServerTimeDao.getObservable(null);
    }

    /**
     * Appends a later page of a subject's list. It never shows the refreshing state, so neither
     * callback calls refreshComplete.
     */
    @Override
    public void getMoreBroadcast(int currentSize, long subject_id, boolean order) {
        // Server time first, then the page, as in a refresh but with no banner and no zip.
        mMoreSubscription = getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<VideoBroadcastList>>() {
            @Override
            public Observable<VideoBroadcastList> call(GetServerTimeResp getServerTimeResp) {
                serverTime = getServerTimeResp.getServer_time();
                // Example: currentSize 2 gives offset 20, skipping the first two pages of 10.
                return getListData(currentSize * PAGE_SIZE, subject_id, order);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<VideoBroadcastList>() {
                    @Override
                    public void call(VideoBroadcastList videoBroadcastList) {
                        // addListData appends to what the view already shows. A page of 0 items is
                        // still passed in, and then load-more is disabled.
                        mView.addListData(videoBroadcastList.items, serverTime);
                        if (videoBroadcastList.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors disable load-more. There is no refreshComplete here because this
                        // path never started the refreshing state.
                        mView.error(throwable);
                        mView.setNoMoreData();
                    }
                });
    }

    /**
     * Refresh for a node's list. It follows the same sequence as getBroadcastList (cancel both
     * subscriptions, show refreshing, fetch the time, then zip banner and page), but the first
     * page comes from getNodeListData.
     */
    @Override
    public void getNodeBroadcastList(String node_id) {
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        mView.setRefreshing();
        // Offset 0 asks for the node's first page.
        Observable<VideoBroadcastList> listData = getNodeListData(node_id, 0);
        Observable<BannerEntityList> bannerData = getBannerData();
        mDataSubscription = getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<Pair<BannerEntityList, VideoBroadcastList>>>() {
            @Override
            public Observable<Pair<BannerEntityList, VideoBroadcastList>> call(GetServerTimeResp getServerTimeResp) {
                // Stored before the page is requested, and read by the success callback below.
                serverTime = getServerTimeResp.getServer_time();
                return Observable.zip(bannerData, listData, new Func2<BannerEntityList, VideoBroadcastList, Pair<BannerEntityList, VideoBroadcastList>>() {
                    @Override
                    public Pair<BannerEntityList, VideoBroadcastList> call(BannerEntityList bannerData, VideoBroadcastList listData) {
                        return new Pair<>(bannerData, listData);
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<BannerEntityList, VideoBroadcastList>>() {
                    @Override
                    public void call(Pair<BannerEntityList, VideoBroadcastList> pair) {
                        mView.refreshComplete();
                        mView.setListData(pair.first.items, pair.second.items, serverTime);
                        // Fewer than 10 items on the first page means there is no second page to
                        // load.
                        if (pair.second.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As in the other refreshes, an error ends the refreshing state and
                        // disables load-more.
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });
    }

    /**
     * Load-more for a node's list. The offset counts pages of this node_id's list, for example
     * currentSize 1 gives offset 10.
     */
    @Override
    public void getNodeMoreBroadcast(String node_id, int currentSize) {
        mMoreSubscription = getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<VideoBroadcastList>>() {
            @Override
            public Observable<VideoBroadcastList> call(GetServerTimeResp getServerTimeResp) {
                serverTime = getServerTimeResp.getServer_time();
                return getNodeListData(node_id, currentSize * PAGE_SIZE);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<VideoBroadcastList>() {
                    @Override
                    public void call(VideoBroadcastList videoBroadcastList) {
                        // The server time passed along is the value this chain stored in flatMap,
                        // unless another request wrote serverTime after it.
                        mView.addListData(videoBroadcastList.items, serverTime);
                        if (videoBroadcastList.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.error(throwable);
                        mView.setNoMoreData();
                    }
                });
    }

    /**
     * Refresh for the appointment list. It follows the same sequence as getBroadcastList, with the
     * first page coming from getAppointListData.
     */
    @Override
    public void getAppointList() {
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        mView.setRefreshing();
        // Offset 0 asks for the first page of appointments.
        Observable<VideoBroadcastList> listData = getAppointListData(0);
        Observable<BannerEntityList> bannerData = getBannerData();
        mDataSubscription = getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<Pair<BannerEntityList, VideoBroadcastList>>>() {
            @Override
            public Observable<Pair<BannerEntityList, VideoBroadcastList>> call(GetServerTimeResp getServerTimeResp) {
                serverTime = getServerTimeResp.getServer_time();
                return Observable.zip(bannerData, listData, new Func2<BannerEntityList, VideoBroadcastList, Pair<BannerEntityList, VideoBroadcastList>>() {
                    @Override
                    public Pair<BannerEntityList, VideoBroadcastList> call(BannerEntityList bannerData, VideoBroadcastList listData) {
                        return new Pair<BannerEntityList, VideoBroadcastList>(bannerData, listData);
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<BannerEntityList, VideoBroadcastList>>() {
                    @Override
                    public void call(Pair<BannerEntityList, VideoBroadcastList> pair) {
                        mView.refreshComplete();
                        // The banner list is always empty here because getBannerData makes no
                        // request.
                        mView.setListData(pair.first.items, pair.second.items, serverTime);
                        if (pair.second.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the view gets the throwable, load-more is disabled and the
                        // refreshing state ends.
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });
    }

    /**
     * Load-more for the appointment list, at offset currentSize * PAGE_SIZE (for example 3 gives
     * 30).
     */
    @Override
    public void getMoreAppointList(int currentSize) {
        mMoreSubscription = getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<VideoBroadcastList>>() {
            @Override
            public Observable<VideoBroadcastList> call(GetServerTimeResp getServerTimeResp) {
                serverTime = getServerTimeResp.getServer_time();
                return getAppointListData(currentSize * PAGE_SIZE);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<VideoBroadcastList>() {
                    @Override
                    public void call(VideoBroadcastList videoBroadcastList) {
                        // Appends the page and checks it against PAGE_SIZE to decide whether more
                        // can be loaded.
                        mView.addListData(videoBroadcastList.items, serverTime);
                        if (videoBroadcastList.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.error(throwable);
                        mView.setNoMoreData();
                    }
                });
    }

    /**
     * Fetches the page from GetAppointListDao and then runs the same appointment lookup as
     * getListData. Items on this list therefore get their flag from MyAppointBroadcastDao's
     * response, not from the list itself.
     */
    private Observable<VideoBroadcastList> getAppointListData(int offset) {
        GetAppointListDao getAppointListDao = new GetAppointListDao();
        return getAppointListDao.get(offset, PAGE_SIZE).subscribeOn(Schedulers.io())
                .flatMap(new Func1<VideoBroadcastList, Observable<VideoBroadcastList>>() {
                    @Override
                    public Observable<VideoBroadcastList> call(final VideoBroadcastList videoBroadcastList) {
                        // An empty or missing page skips the lookup, with null items replaced by
                        // an empty list before it is emitted.
                        if (videoBroadcastList == null || videoBroadcastList.items == null || videoBroadcastList.items.size() == 0) {
                            if (videoBroadcastList != null && videoBroadcastList.items == null) {
                                videoBroadcastList.items = new ArrayList<>();
                            }
                            return Observable.create(new Observable.OnSubscribe<VideoBroadcastList>() {
                                @Override
                                public void call(Subscriber<? super VideoBroadcastList> subscriber) {
                                    subscriber.onNext(videoBroadcastList);
                                    subscriber.onCompleted();
                                }
                            });
                        }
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
                                })
                                .toList()
                                .flatMap(new Func1<List<String>, Observable<MyAppointBroadcastResp>>() {
                                    @Override
                                    public Observable<MyAppointBroadcastResp> call(List<String> strings) {
                                        MyAppointBroadcastDao dao = new MyAppointBroadcastDao();
                                        MyAppointBroadcastReq req = new MyAppointBroadcastReq(strings);
                                        return dao.getObservable(req);
                                    }
                                })
                                .map(new Func1<MyAppointBroadcastResp, VideoBroadcastList>() {
                                    @Override
                                    public VideoBroadcastList call(MyAppointBroadcastResp myAppointBroadcastResp) {
                                        // Marks each item true only when some bid in the response
                                        // equals its own bid.
                                        for (VideoLiveBroadcast item : videoBroadcastList.items) {
                                            for (String result : myAppointBroadcastResp.getItems()) {
                                                item.setSubscribe(false);
                                                if (result.equals(item.getBid())) {
                                                    item.setSubscribe(true);
                                                    break;
                                                }
                                            }
                                        }
                                        return videoBroadcastList;
                                    }
                                })
                                .retry(new Retry(3))
                                .subscribeOn(Schedulers.io());
                    }
                });

    }

    /**
     * Refresh for the followed list. It follows the same sequence as getBroadcastList, with the
     * first page coming from getFollowsListData.
     */
    @Override
    public void getFollowsList() {
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        mView.setRefreshing();
        // Offset 0 asks for the first page of followed broadcasts.
        Observable<VideoBroadcastList> listData = getFollowsListData(0);
        Observable<BannerEntityList> bannerData = getBannerData();
        mDataSubscription = getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<Pair<BannerEntityList, VideoBroadcastList>>>() {
            @Override
            public Observable<Pair<BannerEntityList, VideoBroadcastList>> call(GetServerTimeResp getServerTimeResp) {
                serverTime = getServerTimeResp.getServer_time();
                return Observable.zip(bannerData, listData, new Func2<BannerEntityList, VideoBroadcastList, Pair<BannerEntityList, VideoBroadcastList>>() {
                    @Override
                    public Pair<BannerEntityList, VideoBroadcastList> call(BannerEntityList bannerData, VideoBroadcastList listData) {
                        return new Pair<BannerEntityList, VideoBroadcastList>(bannerData, listData);
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<BannerEntityList, VideoBroadcastList>>() {
                    @Override
                    public void call(Pair<BannerEntityList, VideoBroadcastList> pair) {
                        mView.refreshComplete();
                        mView.setListData(pair.first.items, pair.second.items, serverTime);
                        // Fewer than PAGE_SIZE items on the first page disables load-more.
                        if (pair.second.items.size() < PAGE_SIZE) {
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

    /**
     * Fetches the page from GetFollowsListDao and then sets each item's subscribe flag through the
     * same appointment lookup as the other list sources.
     */
    private Observable<VideoBroadcastList> getFollowsListData(int offset) {
        GetFollowsListDao getFollowsListDao = new GetFollowsListDao();
        return getFollowsListDao.get(offset, PAGE_SIZE).subscribeOn(Schedulers.io())
                .flatMap(new Func1<VideoBroadcastList, Observable<VideoBroadcastList>>() {
                    @Override
                    public Observable<VideoBroadcastList> call(final VideoBroadcastList videoBroadcastList) {
                        // An empty or missing page skips the lookup and is emitted, with null
                        // items replaced by an empty list.
                        if (videoBroadcastList == null || videoBroadcastList.items == null || videoBroadcastList.items.size() == 0) {
                            if (videoBroadcastList != null && videoBroadcastList.items == null) {
                                videoBroadcastList.items = new ArrayList<>();
                            }
                            return Observable.create(new Observable.OnSubscribe<VideoBroadcastList>() {
                                @Override
                                public void call(Subscriber<? super VideoBroadcastList> subscriber) {
                                    subscriber.onNext(videoBroadcastList);
                                    subscriber.onCompleted();
                                }
                            });
                        }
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
                                })
                                .toList()
                                .flatMap(new Func1<List<String>, Observable<MyAppointBroadcastResp>>() {
                                    @Override
                                    public Observable<MyAppointBroadcastResp> call(List<String> strings) {
                                        MyAppointBroadcastDao dao = new MyAppointBroadcastDao();
                                        MyAppointBroadcastReq req = new MyAppointBroadcastReq(strings);
                                        return dao.getObservable(req);
                                    }
                                })
                                .map(new Func1<MyAppointBroadcastResp, VideoBroadcastList>() {
                                    @Override
                                    public VideoBroadcastList call(MyAppointBroadcastResp myAppointBroadcastResp) {
                                        // Marks each item true only when some bid in the response
                                        // equals its own bid.
                                        for (VideoLiveBroadcast item : videoBroadcastList.items) {
                                            for (String result : myAppointBroadcastResp.getItems()) {
                                                item.setSubscribe(false);
                                                if (result.equals(item.getBid())) {
                                                    item.setSubscribe(true);
                                                    break;
                                                }
                                            }
                                        }
                                        return videoBroadcastList;
                                    }
                                })
                                .retry(new Retry(3))
                                .subscribeOn(Schedulers.io());
                    }
                });
    }

    /**
     * Load-more for the followed list, at offset currentSize * PAGE_SIZE.
     */
    @Override
    public void getMoreFollowsList(int currentSize) {
        mMoreSubscription = getServerTime().flatMap(new Func1<GetServerTimeResp, Observable<VideoBroadcastList>>() {
            @Override
            public Observable<VideoBroadcastList> call(GetServerTimeResp getServerTimeResp) {
                serverTime = getServerTimeResp.getServer_time();
                return getFollowsListData(currentSize * PAGE_SIZE);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<VideoBroadcastList>() {
                    @Override
                    public void call(VideoBroadcastList videoBroadcastList) {
                        // Appends the page; a short page then disables load-more.
                        mView.addListData(videoBroadcastList.items, serverTime);
                        if (videoBroadcastList.items.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reports the error and disables load-more, with no refreshComplete
                        // because no refresh was started.
                        mView.error(throwable);
                        mView.setNoMoreData();
                    }
                });
    }

    /**
     * Cancels any refresh or load-more still running, so no callback reaches the view after
     * teardown. The isUnsubscribed checks skip subscriptions that have already finished or been
     * cancelled.
     */
    @Override
    public void onDestroy() {
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null && !mMoreSubscription.isUnsubscribed()) {
            mMoreSubscription.unsubscribe();
        }
    }
}
