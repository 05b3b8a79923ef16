/*
 * Shows the current user's fans as a paged list and changes the follow state for one fan at a
 * time. A page request goes to GetMyFansListDao with an item offset and PAGE_SIZE. On an IO
 * thread, each returned item becomes a ConcernAnchorListEntity filled with name, signature and
 * gender from the Org user lookup, and the result reaches the view on the main thread. Refresh and
 * load-more share two Subscription fields, so a new request drops the one it replaces, and
 * onDestroy drops both. Follow changes for statuses 1 and 3 wait for a confirm dialog, while 0 and
 * 2 are sent at once.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.bean.FollowAnchorsList;
import com.nd.sdp.live.core.list.bean.FollowsNum;
import com.nd.sdp.live.core.list.dao.FollowsBatchOperationDao;
import com.nd.sdp.live.core.list.dao.GetFollowsNumDao;
import com.nd.sdp.live.core.list.dao.GetMyFansListDao;
import com.nd.sdp.live.core.list.dao.req.FollowsBatchOperationReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchOperationResp;
import com.nd.sdp.live.core.list.presenter.IMyFansListPresenter;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import com.nd.sdp.live.core.play.entity.SimpleAnchor;
import com.nd.smartcan.frame.exception.DaoException;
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

/**
 * 我的粉丝
 */

public class MyFansListPresenterImpl implements IMyFansListPresenter {

    /**
     * Holds the current first-page load. It is unsubscribed by each refresh and by onDestroy, so a
     * stale result never reaches the view.
     */
    private Subscription mDataSubscription;
    /**
     * Holds the current next-page load. A refresh also cancels it, so a page fetched for the old
     * list is not appended to the new one.
     */
    private Subscription mMoreSubscription;
    /**
     * Page length sent to the server and also the end-of-data threshold: a page with fewer items
     * than this marks the list as complete.
     */
    public static final int PAGE_SIZE = 10;
    private IMyFansListPresenter.View mView;
    /**
     * Used only to build the confirmation dialog in batchCancelFollowAnchors, so it must be a
     * context that can show a dialog.
     */
    private Context mContext;

    public MyFansListPresenterImpl(IMyFansListPresenter.View view, Context context) {
        mView = view;
        mContext = context;
    }

    /**
     * Reloads from offset 0. Both subscriptions are dropped first, so neither an older refresh nor
     * a pending load-more can write into the list after it is replaced.
     */
    @Override
    public void getFollowAnchorList() {
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        mView.setRefreshing();
        mDataSubscription = getSimpleFans(0)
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
                        // The refresh indicator stops before the data is set. setNoMoreData
                        // follows only for a short first page, e.g. 7 items, since 7 < 10.
                        mView.refreshComplete();
                        mView.setListData(concernAnchorListEntities);
                        if (concernAnchorListEntities.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list is marked complete too, so load-more stays off until
                        // the next refresh succeeds.
                        mView.error(throwable);
                        mView.setNoMoreData();
                        mView.refreshComplete();
                    }
                });
    }

    /**
     * Builds a new DAO on each call. The offset counts items, not pages, and the page length is
     * always PAGE_SIZE.
     */
    private Observable<FollowAnchorsList> getSimpleFans(int offset) {
        GetMyFansListDao myFansListDao = new GetMyFansListDao();

        Observable<FollowAnchorsList> observable = myFansListDao.get(offset, (long) PAGE_SIZE);
        // The fetch runs on IO but hands its page to the main thread. The flatMap that follows
        // moves the per-user lookups back onto IO inside getConcernAnchorListEntity.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Static helper that returns the follow count for a bid, with the DAO request subscribed on an
     * IO thread. Callers choose where they observe the result.
     */
    public static Observable<FollowsNum> getFollowNum(final long bid) {
        GetFollowsNumDao getFollowsNumDao = new GetFollowsNumDao(bid);
        return getFollowsNumDao.get().subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Converts one page of SimpleAnchor items into view entities, in the same order. Each item
     * needs a blocking Org user lookup, so the work is wrapped in just(...).subscribeOn(io) to
     * keep it off the main thread, where getSimpleFans delivered the page.
     */
    @NonNull
    private Observable<List<ConcernAnchorListEntity>> getConcernAnchorListEntity(FollowAnchorsList followAnchorsList) {
        return Observable.just(followAnchorsList)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<FollowAnchorsList, Observable<List<ConcernAnchorListEntity>>>() {
                    @Override
                    public Observable<List<ConcernAnchorListEntity>> call(FollowAnchorsList followAnchorsList) {
                        List<ConcernAnchorListEntity> concernAnchorListEntities = new ArrayList<>();
                        // Each item yields exactly one entry whatever its lookup does. So the
                        // result size equals the number of items and the PAGE_SIZE end-of-data
                        // check stays valid.
                        for (SimpleAnchor simpleAnchor : followAnchorsList.items) {
                            ConcernAnchorListEntity mConcernAnchorListEntity = new ConcernAnchorListEntity();

                            final long user_id = simpleAnchor.getUser_id();
                            mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setUser_id(user_id);
                            mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setFollow_mutual(simpleAnchor.isFollow_mutual());

                            // mutual fans get follow status 3, one-way fans get 2
                            if (simpleAnchor.isFollow_mutual()) {
                                mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setFollow_status(3);
                            } else {
                                mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setFollow_status(2);
                            }


                            final String bid = simpleAnchor.getBid();
                            mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setBid(bid);

                            // If the lookup throws or finds nothing, the fan is still listed, with
                            // only id (also as its name), mutual flag, status and bid filled.
                            mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setNickName("" + user_id);
                            try {
                                // Synchronous profile lookup by user id. It may throw, and the
                                // catch blocks below absorb that per item.
                                final UserInfo userInfo = Org.getIOrgManager().getUserInfo(user_id);
                                // A null profile keeps the id-as-name placeholder. continue skips
                                // the profile fields, but only after the entry has been added.
                                if (userInfo == null) {
                                    concernAnchorListEntities.add(mConcernAnchorListEntity);
                                    continue;
                                }
                                // Name fallback is nickname, else real name, else uid as text. For
                                // example, an empty nickname, an empty real name and uid 1001 give
                                // "1001".
                                String nickName = TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getRealName() : userInfo.getNickName();
                                nickName = TextUtils.isEmpty(nickName) ? "" + userInfo.getUid() : nickName;
                                mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setNickName(nickName);
                                // Signature and gender are set only when a profile was found;
                                // entries without one leave them at the entity's defaults.
                                mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setSignature(userInfo.getSignature());
                                mConcernAnchorListEntity.getConcernDetailedAnchorListEntity().setGender(userInfo.getGender());
                                concernAnchorListEntities.add(mConcernAnchorListEntity);

                            } catch (OrgException e) {
                                e.printStackTrace();
                                concernAnchorListEntities.add(mConcernAnchorListEntity);
                            } catch (DaoException e) {
                                e.printStackTrace();
                                concernAnchorListEntities.add(mConcernAnchorListEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                concernAnchorListEntities.add(mConcernAnchorListEntity);
                            }
                        }

                        // Emits the finished list as a single item, so the subscriber receives the
                        // whole page in one call.
                        return Observable.just(concernAnchorListEntities);
                    }
                });
    }


    /**
     * Loads the page at offset current_page * PAGE_SIZE, so the caller passes the count of pages
     * already shown; e.g. 2 shown pages give offset 20. Only the previous load-more is cancelled,
     * and a running refresh is left alone.
     */
    @Override
    public void getMoreFollowAnchorList(int current_page) {
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        mMoreSubscription = getSimpleFans(current_page * PAGE_SIZE)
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
                        // Appends rather than replaces. A page shorter than PAGE_SIZE ends paging,
                        // and a page of exactly 10 leaves it open even if nothing follows.
                        mView.addListData(concernAnchorListEntities);
                        if (concernAnchorListEntities.size() < PAGE_SIZE) {
                            mView.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // There is no refresh indicator to stop here; the error still ends paging
                        // until the next refresh.
                        mView.error(throwable);
                        mView.setNoMoreData();
                    }
                });
    }


    /**
     * 批量操作关注粉丝
     *
     * @param followStatus
     * @param fansId
     */
    @Override
    public void batchCancelFollowAnchors(final int followStatus, final long fansId) {
        // The request type takes a list, so the single fan id is wrapped in a one-element list.
        // followStatus is both given to FollowsBatchOperationDao and echoed to the view with
        // fansId on success.
        final ArrayList<Long> fans = new ArrayList<>();
        fans.add(fansId);

        // Cases 1 and 3 fall through to the dialog path, and 0 and 2 to the direct path; any other
        // value does nothing.
        switch (followStatus) {
            case 1:

            case 3:
                // Asks for confirmation first. The request is built and sent only when the
                // positive button is pressed.
                new MaterialDialog.Builder(mContext)
                        .content(R.string.live_no_more_concern)
                        .positiveText(R.string.live_common_confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                FollowsBatchOperationReq followsBatchOperationReq = new FollowsBatchOperationReq(fans);

                                // The status passed to the DAO selects the operation; the fans
                                // list captured from the enclosing method is the payload.
                                FollowsBatchOperationDao followsBatchOperationDao = new FollowsBatchOperationDao(followStatus);
                                followsBatchOperationDao.getObservable(followsBatchOperationReq)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<FollowsBatchOperationResp>() {
                                            @Override
                                            public void call(FollowsBatchOperationResp followsBatchOperationResp) {
                                                // A null response counts as no change, so the view
                                                // is not told and keeps its current state.
                                                if (followsBatchOperationResp != null) {
                                                    mView.afterBatchCancelFollowAnchors(followStatus, fansId);
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {

                                            }
                                        });
                            }
                        })
                        .negativeText(R.string.live_common_cancel)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Cancel only closes the dialog. Nothing is sent and the view is
                                // not notified.
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;

            case 0:

            case 2:
                // Statuses 0 and 2 go out without confirmation. Success is handled as on the
                // dialog path, and failures go to the view's error handler.
                FollowsBatchOperationReq followsBatchOperationReq = new FollowsBatchOperationReq(fans);

                FollowsBatchOperationDao followsBatchOperationDao = new FollowsBatchOperationDao(followStatus);
                followsBatchOperationDao.getObservable(followsBatchOperationReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FollowsBatchOperationResp>() {
                            @Override
                            public void call(FollowsBatchOperationResp followsBatchOperationResp) {
                                if (followsBatchOperationResp != null) {
                                    mView.afterBatchCancelFollowAnchors(followStatus, fansId);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.error(throwable);
                            }
                        });
                break;


        }

    }

    /**
     * Cancels pending list loads so that no refresh or load-more callback reaches a view that is
     * being destroyed. The isUnsubscribed checks skip subscriptions that have already ended.
     */
    @Override
    public void onDestroy() {
        if (null != mDataSubscription && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }

        if (null != mMoreSubscription && !mMoreSubscription.isUnsubscribed()) {
            mMoreSubscription.unsubscribe();
        }
    }


}
