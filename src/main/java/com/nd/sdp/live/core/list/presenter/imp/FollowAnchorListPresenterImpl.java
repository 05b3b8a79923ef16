/*
 * Loads the followed-anchor list page by page and fills in each anchor's display details. A page
 * of anchor user ids and bids is fetched from GetFollowAnchorsListDao at an offset, each anchor's
 * user info is then looked up through the Org manager on an io thread, and the finished list
 * reaches the view on the main thread. getFollowAnchorList restarts at offset 0 and cancels both
 * pending requests, while getMoreFollowAnchorList appends the page at PAGE_SIZE times the given
 * page number; a page with fewer than PAGE_SIZE entries marks the end. The two subscription fields
 * are shared so that a new request can cancel an older one and onDestroy can cancel both.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.live.core.list.bean.FollowAnchorsList;
import com.nd.sdp.live.core.list.dao.BatchCancelConcernAnchorsDao;
import com.nd.sdp.live.core.list.dao.GetFollowAnchorsListDao;
import com.nd.sdp.live.core.list.dao.req.BatchCancelConcernAnchorsReq;
import com.nd.sdp.live.core.list.dao.resp.BatchCancelConcernAnchorsResp;
import com.nd.sdp.live.core.list.presenter.IFollowAnchorListPresenter;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import com.nd.sdp.live.core.play.entity.SimpleAnchor;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FollowAnchorListPresenterImpl implements IFollowAnchorListPresenter {


    private IFollowAnchorListPresenter.View mView;
    /**
     * Subscription of the latest refresh, replaced on each getFollowAnchorList call; the load-more
     * one below is replaced the same way.
     */
    private Subscription mDataSubscription;
    private Subscription mMoreSubscription;
    private long owner_id;
    /**
     * Number of anchors asked for per page, the size below which a page counts as the last, and
     * the step between load-more offsets.
     */
    private static final long PAGE_SIZE = 10;


    public FollowAnchorListPresenterImpl(IFollowAnchorListPresenter.View view) {
        this.mView = view;
    }

    @Override
    public void getFollowAnchorList() {
        // Cancelling the pending load-more as well keeps a page of the old list from being
        // appended after the list is replaced.
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }

        mDataSubscription = getSimpleAnchor(0)
                .flatMap(new Func1<FollowAnchorsList, Observable<List<ConcernAnchorListEntity>>>() {
                    @Override
                    public Observable<List<ConcernAnchorListEntity>> call(FollowAnchorsList followAnchorsList) {
                        return getConcernAnchorListEntity(followAnchorsList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ConcernAnchorListEntity>>() {
                    @Override
                    public void call(List<ConcernAnchorListEntity> concernAnchorListEntities) {
                        mView.refreshComplete();
                        mView.setListData(concernAnchorListEntities);
                        // A page shorter than PAGE_SIZE is treated as the last one. Anchors
                        // whose lookup threw are still listed, so they do not shorten the page.
                        if (concernAnchorListEntities.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {        //如果有异常
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list is flagged as having no more data and the refresh
                        // indicator is ended, just as a successful refresh ends it.
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });
    }

    @Override
    public void getMoreFollowAnchorList(long current_page) {
        // Only an earlier load-more is cancelled; a refresh that is still running is left alone.
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        // Offset is PAGE_SIZE times current_page: page 1 gives offset 10, the ten anchors after
        // the first refresh at offset 0, and page 3 gives 30.
        mMoreSubscription = getSimpleAnchor(PAGE_SIZE * current_page)
                .flatMap(new Func1<FollowAnchorsList, Observable<List<ConcernAnchorListEntity>>>() {
                    @Override
                    public Observable<List<ConcernAnchorListEntity>> call(FollowAnchorsList followAnchorsList) {
                        return getConcernAnchorListEntity(followAnchorsList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ConcernAnchorListEntity>>() {
                    @Override
                    public void call(List<ConcernAnchorListEntity> concernAnchorListEntities) {
                        mView.addListData(concernAnchorListEntities);
                        if (concernAnchorListEntities.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {        //如果有异常
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike the refresh error path, this one does not call refreshComplete.
                        mView.error(throwable);
                        mView.setNoMoreData();
                    }
                });
    }

    @Override
    public void batchCancelFollowAnchors(List<Long> cacnelUserIds) {
        BatchCancelConcernAnchorsReq req = new BatchCancelConcernAnchorsReq(cacnelUserIds);
        // Because observeOn comes first, the result and any error are handled on the main thread,
        // while the request itself subscribes on io.
        new BatchCancelConcernAnchorsDao().getObservable(req).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1< BatchCancelConcernAnchorsResp>() {
                    @Override
                    public void call(BatchCancelConcernAnchorsResp batchCancelConcernAnchorsResp) {
                        mView.afterBatchCancelFollowAnchors();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.error(throwable);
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

    private Observable<FollowAnchorsList> getSimpleAnchor(long offset) {
        // Asks for PAGE_SIZE anchors starting at offset; the page is emitted on the main thread,
        // so the lookups that follow are moved off it in getConcernAnchorListEntity.
        return new GetFollowAnchorsListDao().get(offset, PAGE_SIZE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    private Observable<List<ConcernAnchorListEntity>> getConcernAnchorListEntity(FollowAnchorsList followAnchorsList) {
        // Wrapping the page in just(...).subscribeOn(io) makes the synchronous per-anchor lookups
        // below run on an io thread, although getSimpleAnchor delivers on the main thread.
        return Observable.just(followAnchorsList).subscribeOn(Schedulers.io()).flatMap(new Func1<FollowAnchorsList, Observable<List<ConcernAnchorListEntity>>>() {

            @Override
            public Observable<List<ConcernAnchorListEntity>> call(FollowAnchorsList followAnchorsList) {
                List<ConcernAnchorListEntity> concernAnchorListEntities = new ArrayList<>();
                ConcernAnchorListEntity mConcernAnchorListEntity;
                UserInfo userInfo;
                String nickName;
                long user_id;
                // Whatever the lookup yields, each anchor adds exactly one entity, and the list
                // keeps the server's order.
                for (SimpleAnchor simpleAnchor : followAnchorsList.items) {
                    mConcernAnchorListEntity = new ConcernAnchorListEntity();
                    user_id = simpleAnchor.getUser_id();
                    mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setUser_id(user_id);
                    mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setBid(simpleAnchor.getBid());
                    // The uid as text is the name until the lookup finds a better one, so an
                    // anchor listed without user info still has a name to show.
                    mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setNickName(user_id + "");
                    try {
                        // One Org lookup per anchor, made one after another on the current io
                        // thread.
                        userInfo = Org.getIOrgManager().getUserInfo(user_id);

                        // With no user info the anchor is still listed, carrying only its user id
                        // (also as its name) and bid.
                        if (userInfo == null) {
                            concernAnchorListEntities.add(mConcernAnchorListEntity);
                            continue;
                        }
                        // Name falls back from nick name to real name to the uid: an empty nick
                        // name with real name "R" gives "R", and both empty with uid 42 gives
                        // "42".
                        if (TextUtils.isEmpty(userInfo.getNickName())) {
                            nickName = userInfo.getRealName();
                        } else {
                            nickName = userInfo.getNickName();
                        }
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = userInfo.getUid() + "";
                        }
                        mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setNickName(nickName);
                        mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setSignature(userInfo.getSignature());
                        concernAnchorListEntities.add(mConcernAnchorListEntity);
                    } catch (OrgException e) {
                        e.printStackTrace();
                        concernAnchorListEntities.add(mConcernAnchorListEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        concernAnchorListEntities.add(mConcernAnchorListEntity);
                    }
                }

                // The whole page is emitted as one list, so the view gets it in a single call.
                return Observable.just(concernAnchorListEntities);
            }
        });
    }
}
