/*
 * Loads replay lists page by page for a view, either from a query with a category id and a mine
 * flag (ReplyListDao) or from a node key (ReplyListNodeDao). A first-page load zips a locally
 * built banner list with the first page of records, so the view gets banner items and records
 * together. Later pages are appended by offset. Two subscription fields track the pending refresh
 * and the pending load-more: a refresh cancels both, while a load-more is dropped if one is
 * already running. Results reach the view on the main thread, with a has-more flag that is true
 * when a page comes back full.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.support.v4.util.Pair;

import com.nd.sdp.live.core.list.bean.BannerEntityList;
import com.nd.sdp.live.core.list.bean.ReplayList;
import com.nd.sdp.live.core.list.dao.ReplyListDao;
import com.nd.sdp.live.core.list.dao.ReplyListNodeDao;
import com.nd.sdp.live.core.list.presenter.IReplayListPresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ReplayListPresenterImpl implements IReplayListPresenter {

    /**
     * Pending first-page load from getReplayList or getNodeReplayList; reset to null when that
     * load succeeds or fails.
     */
    private Subscription mDataSubscription;
    /**
     * Non-null while a load-more is in flight and used as the guard in both load-more methods, so
     * both callbacks must reset it to null or no later page would ever load.
     */
    private Subscription mMoreSubscription;
    private View mView;

    /**
     * Serves both as the request limit and as the offset step between pages: page 2 starts at
     * offset 20.
     */
    public static final int PAGE_SIZE = 10;

    public ReplayListPresenterImpl(View view) {
        mView = view;
    }



    @Override
    public void getReplayList(String q, long cid, boolean mine) {
        // Cancels an older refresh so its late result cannot overwrite the list requested now; the
        // field is reassigned below.
        if (null != mDataSubscription) {
            mDataSubscription.unsubscribe();
        }
        // Cancels and clears any load-more so a page from the old list is not appended to the new
        // one, and so the guard in getMoreReplayList lets the next load-more through.
        if (null != mMoreSubscription) {
            mMoreSubscription.unsubscribe();
            mMoreSubscription = null;
        }
        mView.setRefreshing();
        // The first page always starts at offset 0 with PAGE_SIZE items.
        Observable<ReplayList> obsRecord = new ReplyListDao().getListData(0, PAGE_SIZE, q, cid, mine);
        Observable<BannerEntityList> obsBanner = getBannerData();
        // zip emits only once both sources have emitted; the banner source emits at once, so
        // timing follows the record request, and an error from either goes to the error action.
        // Work runs on the io scheduler and the actions run on the main thread.
        mDataSubscription = Observable.zip(obsBanner, obsRecord, new Func2<BannerEntityList, ReplayList, Pair<BannerEntityList, ReplayList>>() {

            @Override
            public Pair<BannerEntityList, ReplayList> call(BannerEntityList banner, ReplayList reply) {
                return new Pair<>(banner, reply);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<BannerEntityList, ReplayList>>() {
                    @Override
                    public void call(Pair<BannerEntityList, ReplayList> bannerReply) {

                        mView.refreshComplete();
                        // A short page means the end was reached: 7 items gives hasMore false, 10
                        // gives true. If exactly 10 items exist, the next load-more returns none
                        // and then sets false.
                        if (bannerReply.second.items.size() < PAGE_SIZE) {
                            mView.setListData(bannerReply.first.items, bannerReply.second.items, false);
                        } else {
                            mView.setListData(bannerReply.first.items, bannerReply.second.items, true);
                        }
                        mDataSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.error(throwable);
                        // On failure the view is given empty banner and record lists with hasMore
                        // false, replacing what it showed.
                        mView.setListData(new ArrayList<>(), new ArrayList<>(), false);
                        mView.refreshComplete();
                        mDataSubscription = null;
                    }
                });
    }

    /**
     * 获取空的Banner数据
     */
    private Observable<BannerEntityList> getBannerData() {
        // Always emits one BannerEntityList with an empty items list, so banner items passed to
        // the view are always empty.
        BannerEntityList mBannerEntityList = new BannerEntityList();
        mBannerEntityList.items = new ArrayList<>();
        return Observable.just(mBannerEntityList);
    }

    @Override
    public void getMoreReplayList(int page, String q, long key, boolean mine) {
        // A call made while a load-more is still pending is ignored, and its page argument is
        // lost.
        if (null == mMoreSubscription) {
            // The offset is page times PAGE_SIZE, so page 1 requests offset 10 (the second page)
            // and page 3 requests offset 30, limit 10.
            mMoreSubscription = new ReplyListDao().getListData(page * ReplayListPresenterImpl.PAGE_SIZE, ReplayListPresenterImpl.PAGE_SIZE, q, key, mine)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ReplayList>() {
                                   @Override
                                   public void call(ReplayList data) {
                                       // Same full-page rule as the first page: fewer than 10
                                       // items marks the end of the list.
                                       if (data.items.size() < ReplayListPresenterImpl.PAGE_SIZE) {
                                           mView.addListData(data.items, false);
                                       } else {
                                           mView.addListData(data.items, true);
                                       }
                                       mMoreSubscription = null;
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       mView.error(throwable);
                                       // A failed page appends nothing and reports no more data,
                                       // so the view stops asking for further pages.
                                       mView.addListData(new ArrayList<>(0), false);
                                       mMoreSubscription = null;
                                   }
                               }
                    );
        }
    }

    @Override
    public void getNodeReplayList(String key) {
        // Same cancel-then-refresh order as getReplayList, but the records come from a
        // ReplyListNodeDao built with the key.
        if (null != mDataSubscription) {
            mDataSubscription.unsubscribe();
        }
        if (null != mMoreSubscription) {
            mMoreSubscription.unsubscribe();
            mMoreSubscription = null;
        }
        mView.setRefreshing();
        // The first page of the node list: offset 0, PAGE_SIZE items.
        Observable<ReplayList> obsRecord = new ReplyListNodeDao(key).getListNodeData(0, PAGE_SIZE);
        Observable<BannerEntityList> obsBanner = getBannerData();
        mDataSubscription = Observable.zip(obsBanner, obsRecord, new Func2<BannerEntityList, ReplayList, Pair<BannerEntityList, ReplayList>>() {

            @Override
            public Pair<BannerEntityList, ReplayList> call(BannerEntityList banner, ReplayList reply) {
                return new Pair<>(banner, reply);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<BannerEntityList, ReplayList>>() {
                    @Override
                    public void call(Pair<BannerEntityList, ReplayList> bannerReply) {

                        mView.refreshComplete();
                        if (bannerReply.second.items.size() < PAGE_SIZE) {
                            mView.setListData(bannerReply.first.items, bannerReply.second.items, false);
                        } else {
                            mView.setListData(bannerReply.first.items, bannerReply.second.items, true);
                        }
                        mDataSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.error(throwable);
                        mView.setListData(new ArrayList<>(), new ArrayList<>(), false);
                        mView.refreshComplete();
                        mDataSubscription = null;
                    }
                });
    }

    @Override
    public void getNodeMoreReplayList(String nodeId, int page) {
        // Guarded like getMoreReplayList; a call made while a load-more is pending is ignored.
        if (null == mMoreSubscription) {
            // Offset is page times PAGE_SIZE, so page 2 reads from offset 20 of the node's list.
            mMoreSubscription = new ReplyListNodeDao(nodeId).getListNodeData(page * ReplayListPresenterImpl.PAGE_SIZE, ReplayListPresenterImpl.PAGE_SIZE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ReplayList>() {
                                   @Override
                                   public void call(ReplayList data) {
                                       if (data.items.size() < ReplayListPresenterImpl.PAGE_SIZE) {
                                           mView.addListData(data.items, false);
                                       } else {
                                           mView.addListData(data.items, true);
                                       }
                                       mMoreSubscription = null;
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       mView.error(throwable);
                                       mView.addListData(new ArrayList<>(0), false);
                                       mMoreSubscription = null;
                                   }
                               }
                    );
        }
    }

    @Override
    public void onDestroy() {
        // Only unsubscribes; the fields keep their references, and a load-more cancelled here
        // leaves mMoreSubscription non-null.
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }

        if (mMoreSubscription != null && !mMoreSubscription.isUnsubscribed()) {
            mMoreSubscription.unsubscribe();
        }
    }
}
