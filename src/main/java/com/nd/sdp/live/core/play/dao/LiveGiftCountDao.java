/*
 * Reads the gift count for a broadcast with a GET whose path ends in the bid. The result is
 * emitted once through an Observable on the io scheduler.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.LiveGiftCountEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 获取赠送礼物数量
 */
public class LiveGiftCountDao extends BaseDao<LiveGiftCountEntity>{

    String bid;
    String sid;
    private String TAG = "LiveGiftGetDao";

    @Override
    protected String getResourceUri() {
        // The path comes from the bid field, so getObservalble assigns it first; bid "b1" gives a
        // path ending /api/gift/count/b1.
        return String.format(SmartLiveEnvironment.getLiveServerHost() +
            "/api/gift/count/%s", bid);
    }

    public Observable<LiveGiftCountEntity> getObservalble(final String bid, final String sid){
        this.bid = bid;
        this.sid = sid;
        return Observable.create(new Observable.OnSubscribe<LiveGiftCountEntity>() {
            @Override
            public void call(Subscriber<? super LiveGiftCountEntity> subscriber) {
                LiveGiftCountEntity mLiveGiftCountEntity;
                try {
                    // The fields are read when the GET runs at subscription time, so a later
                    // getObservalble call on the same instance changes which bid an earlier, not
                    // yet subscribed Observable requests.
                    mLiveGiftCountEntity = get();
                    subscriber.onNext(mLiveGiftCountEntity);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }
}
