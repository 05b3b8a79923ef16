/*
 * Loads a user's works list page by page and pushes each page to a view. Every load first fetches
 * the server time into a shared field, then requests a page of items. It converts each item's raw
 * content into a live-broadcast or replay object by business type, and for live items asks which
 * broadcasts the user has appointed and marks them. getWorksList restarts from offset 0 and
 * cancels any pending loads, getMoreWorksList appends later pages, and onDestroy cancels both
 * subscriptions; a page shorter than PAGESIZE tells the view there is no more data.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.list.bean.LiveSearchList;
import com.nd.sdp.live.core.list.dao.LiveWorksDao;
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

/**
 * 作品列表的数据加载
 */
public class WorksListPresenterImpl implements IWorksListPresenter {

    /**
     * Used both as the request size and as the end-of-list threshold: a page with fewer items than
     * this means there is nothing more to load.
     */
    public static final int PAGESIZE = 10;
    /**
     * Written inside getListData from each server-time response, before the page itself is
     * requested, and handed to the view with every page; it stays 0 until the first response
     * arrives.
     */
    private long serverTime = 0L;
    private Subscription mDataSubscription;//下拉刷新订阅
    private Subscription mMoreSubscription;//上拉加载更多
    private IWorksListPresenter.View mView;

    public WorksListPresenterImpl(IWorksListPresenter.View view) {
        mView = view;
    }

    /**
     * 获取数据列表
     *
     * @param user_id
     */
    @Override
    public void getWorksList(String user_id) {

        // Both subscriptions are cancelled so that no older first-page or load-more result can
        // reach the view once the refresh has started.
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        mView.setRefreshing();
        // Offset 0 with PAGESIZE requests the first ten items.
        mDataSubscription = getListData(user_id, 0, PAGESIZE)
                .flatMap(new Func1<LiveSearchList, Observable<List<LiveSearchBean>>>() {
                    @Override
                    public Observable<List<LiveSearchBean>> call(LiveSearchList liveSearchList) {

                        // A null response, a null item list or an empty list all become a new
                        // empty list, so the subscriber below can call size without a null check.
                        if (liveSearchList == null || liveSearchList.items == null || liveSearchList.items.size() <= 0) {
                            List<LiveSearchBean> list = new ArrayList<>();
                            return Observable.just(list);

                        } else {
                            return Observable.just(liveSearchList.items);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LiveSearchBean>>() {
                    @Override
                    public void call(List<LiveSearchBean> liveSearchBeans) {
                        // The page replaces the view's data; for example 7 items with PAGESIZE 10
                        // gives 7 < 10, so the view is also told there is no more data.
                        mView.refreshComplete();
                        mView.setListData(liveSearchBeans, serverTime);
                        if (liveSearchBeans.size() < PAGESIZE) {
                            mView.setNoMoreData();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any error the view gets the throwable, further loading is disabled
                        // and the refresh indicator is stopped.
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });

    }

    /**
     * 拉取更多列表数据
     *
     * @param user_id
     * @param current_page
     */
    @Override
    public void getMoreWorksList(String user_id, int current_page) {
        // Only the previous load-more request is cancelled; a running refresh keeps going.
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        // The offset is the page number times PAGESIZE: current_page 2 gives offset 20 and asks
        // for items 20 to 29. The caller decides which page number comes next.
        mMoreSubscription = getListData(user_id, current_page * PAGESIZE, PAGESIZE)

                .flatMap(new Func1<LiveSearchList, Observable<List<LiveSearchBean>>>() {
                    @Override
                    public Observable<List<LiveSearchBean>> call(LiveSearchList liveSearchList) {

                        // Same normalization as in getWorksList: null or empty responses become an
                        // empty list.
                        if (liveSearchList == null || liveSearchList.items == null || liveSearchList.items.size() <= 0) {
                            List<LiveSearchBean> list = new ArrayList<>();
                            return Observable.just(list);

                        } else {
                            return Observable.just(liveSearchList.items);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LiveSearchBean>>() {
                    @Override
                    public void call(List<LiveSearchBean> liveSearchBeans) {

                        // The page is appended to the existing data rather than replacing it; a
                        // short page, such as 3 items, ends paging.
                        mView.addListData(liveSearchBeans, serverTime);
                        if (liveSearchBeans.size() < PAGESIZE) {
                            mView.setNoMoreData();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The load-more error path also calls refreshComplete, matching the
                        // refresh error path.
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Each subscription is cancelled only when it exists and is still active.
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null && !mMoreSubscription.isUnsubscribed()) {
            mMoreSubscription.unsubscribe();
        }
    }

    /**
     * 获取列表数据
     *
     * @param user_id
     * @param offset
     * @param pagesize
     * @return
     */
    @SuppressWarnings("Since15")
    private Observable<LiveSearchList> getListData(final String user_id, final int offset, final int pagesize) {

        // Chains three requests: server time, then the page of items, then the appointment lookup
        // for live items. The emitted LiveSearchList is the response object itself, with its items
        // changed in place.
        return new GetServerTimeDao()
                .getObservable(null)
                .flatMap(new Func1<GetServerTimeResp, Observable<LiveSearchList>>() {
                    @Override
                    public Observable<LiveSearchList> call(GetServerTimeResp getServerTimeResp) {

                        // This side effect is how the public methods get a server time to pass to
                        // the view alongside the list.
                        serverTime = getServerTimeResp.getServer_time();
                        // offset and pagesize are passed unchanged to the DAO created for this
                        // user.
                        return new LiveWorksDao(user_id)
                                .get(offset, pagesize)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Func1<LiveSearchList, Observable<LiveSearchList>>() {
                                    @Override
                                    public Observable<LiveSearchList> call(
                                            final LiveSearchList liveSearchList) {
                                        // Conversion and appointment lookup run only for a
                                        // non-empty page; a null or empty response skips them and
                                        // is emitted unchanged at the end of this function.
                                        if (liveSearchList != null && liveSearchList.items != null && liveSearchList.items.size() != 0) {
                                            //json转化为对象
                                            for (LiveSearchBean item : liveSearchList.items) {
                                                try {
                                                    // The untyped content is serialized back to JSON and
                                                    // parsed into the class chosen by business_type: 1
                                                    // gives VideoLiveBroadcast, 2 gives ReplayEntity,
                                                    // and any other type keeps its content as it was.
                                                    String jsonStr = JsonUtils.obj2json(item.content);
                                                    if (item.business_type == 1) {
                                                        VideoLiveBroadcast videoLiveBroadcast = JsonUtils.json2pojo(jsonStr, VideoLiveBroadcast.class);
                                                        item.setContent(videoLiveBroadcast);
                                                    } else if (item.business_type == 2) {
                                                        ReplayEntity replayEntity = JsonUtils.json2pojo(jsonStr, ReplayEntity.class);
                                                        item.setContent(replayEntity);
                                                    }
                                                } catch (IOException e) {
                                                    // A parse failure is only printed; that item keeps
                                                    // its untyped content and the loop continues with
                                                    // the next item.
                                                    e.printStackTrace();
                                                }

                                            }
                                            //查询预约状态
                                            return Observable.just(liveSearchList)
                                                    .flatMapIterable(new Func1<LiveSearchList, Iterable<LiveSearchBean>>() {
                                                        @Override
                                                        public Iterable<LiveSearchBean> call(LiveSearchList liveSearchList) {
                                                            // The page is flattened into single items, each
                                                            // mapped to one string and gathered by toList, so
                                                            // the request carries one entry per item in list
                                                            // order. The whole lookup chain is wrapped in retry
                                                            // with a Retry(3) predicate, which decides whether
                                                            // an error resubscribes it.
                                                            return liveSearchList.items;
                                                        }
                                                    })
                                                    .map(new Func1<LiveSearchBean, String>() {
                                                        @Override
                                                        public String call(LiveSearchBean liveSearchBean) {
                                                            //预约状态
                                                            if (liveSearchBean.business_type == 1
                                                                    && liveSearchBean.content instanceof VideoLiveBroadcast) {
                                                                // Only type-1 items whose content was converted to
                                                                // VideoLiveBroadcast contribute their bid; every
                                                                // other item maps to an empty string, so the list
                                                                // length still equals the item count.
                                                                return ((VideoLiveBroadcast) liveSearchBean.content).getBid();
                                                            }
                                                            return "";
                                                        }
                                                    })
                                                    .toList()
                                                    .flatMap(new Func1<List<String>, Observable<MyAppointBroadcastResp>>() {
                                                        @Override
                                                        public Observable<MyAppointBroadcastResp> call(List<String> bids) {
                                                            // One request covers the whole page; for example 3
                                                            // live and 2 replay items send five strings, two of
                                                            // them empty.
                                                            MyAppointBroadcastDao dao = new MyAppointBroadcastDao();
                                                            MyAppointBroadcastReq req = new MyAppointBroadcastReq(bids);
                                                            return dao.getObservable(req);
                                                        }
                                                    }).map(new Func1<MyAppointBroadcastResp, LiveSearchList>() {
                                                        @Override
                                                        public LiveSearchList call(MyAppointBroadcastResp myAppointBroadcastResp) {
                                                            // For each live item, the flag is set to false and
                                                            // then to true on the first returned bid equal to
                                                            // its own, after which break stops scanning results
                                                            // for that item only. With results ["a"], an item
                                                            // with bid "a" becomes appointed and one with bid
                                                            // "b" does not. Items of other types are not
                                                            // touched.
                                                            for (LiveSearchBean item : liveSearchList.items) {
                                                                for (String result : myAppointBroadcastResp.getItems()) {
                                                                    if (item.business_type == 1 && item.content instanceof VideoLiveBroadcast) {
                                                                        VideoLiveBroadcast videoLiveBroadcast = (VideoLiveBroadcast) item.content;
                                                                        //设置初始预约状态
                                                                        videoLiveBroadcast.setSubscribe(false);
                                                                        if (result.equals(videoLiveBroadcast.getBid())) { /*设置为已经预约*/
                                                                            videoLiveBroadcast.setSubscribe(true);
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Returns the list captured from the outer function,
                                                            // now carrying the appointment flags.
                                                            return liveSearchList;
                                                        }
                                                    }).retry(new Retry(3));
                                        }

                                        // Reached only for a null or empty response, which passes
                                        // through so the callers' null and empty handling can turn
                                        // it into an empty list.
                                        return Observable.just(liveSearchList);
                                    }
                                });
                    }
                });
    }

}
