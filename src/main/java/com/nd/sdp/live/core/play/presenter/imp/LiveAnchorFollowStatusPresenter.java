/*
 * Looks up one anchor user by owner id through a batch follow query and hands the result to the
 * view on the main thread. Only one request runs at a time: the subscription field marks a request
 * in flight and is cleared when it ends, and destroy cancels a pending one.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.live.core.list.bean.AnchorUser;
import com.nd.sdp.live.core.list.dao.FollowsBatchQueryDao;
import com.nd.sdp.live.core.list.dao.req.FollowsBatchQueryReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchQueryResp;
import com.nd.sdp.live.core.play.presenter.LiveAnchorFollowStatusContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveAnchorFollowStatusPresenter implements LiveAnchorFollowStatusContract.Presenter {

    private LiveAnchorFollowStatusContract.View callback;

    public LiveAnchorFollowStatusPresenter(LiveAnchorFollowStatusContract.View callback) {
        this.callback = callback;
    }

    /**
     * Non-null while a request is pending; requestAnchorUserInfo checks it to skip overlapping
     * calls, and destroy unsubscribes it without clearing it.
     */
    private Subscription getAnchorUserSubscription;

    @Override
    public void destroy() {
        if (null != getAnchorUserSubscription && !getAnchorUserSubscription.isUnsubscribed()) {
            getAnchorUserSubscription.unsubscribe();
        }

    }

    @Override
    public void requestAnchorUserInfo(long ownerId) {
        // 已有请求在进行中时不重复请求
        if (null == callback || null != getAnchorUserSubscription) {
            return;
        }

        // The batch query takes a list, so the single owner id is wrapped in a one-item list.
        List<Long> ids = new ArrayList<>();
        ids.add(ownerId);
        FollowsBatchQueryReq followsBatchQueryReq = new FollowsBatchQueryReq();
        followsBatchQueryReq.setUser_id(ids);
        getAnchorUserSubscription = new FollowsBatchQueryDao()
            .getObservable(followsBatchQueryReq)
            .flatMap(new Func1<FollowsBatchQueryResp, Observable<AnchorUser>>() {
                @Override
                public Observable<AnchorUser> call(FollowsBatchQueryResp followsBatchQueryResp) {
                    // A null response or an empty item list maps to a blank AnchorUser instead of
                    // an error, so the view still gets a value; otherwise only the first item is
                    // used.
                    AnchorUser anchorUser = followsBatchQueryResp == null || ListUtils.isEmpty(followsBatchQueryResp.items)
                        ? new AnchorUser() : followsBatchQueryResp.items.get(0);
                    return Observable.just(anchorUser);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<AnchorUser>() {
                @Override
                public void call(AnchorUser anchorUser) {
                    if (callback != null && null != anchorUser) {
                        callback.setLiveAnchorFollowStatus(anchorUser);
                    }

                    // Clearing the field on both success and failure lets the next call start a
                    // new request.
                    getAnchorUserSubscription = null;
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (callback != null && null != throwable) {
                        callback.setLiveAnchorFollowStatus(new AnchorUser());
                    }

                    getAnchorUserSubscription = null;
                }
            });
    }
}
