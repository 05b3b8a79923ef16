/*
 * Fetches the current user's consumption record for the CHANNEL_EMONEY currency with a GET on the
 * gift-order server. The result is emitted once through an Observable that runs on the io
 * scheduler.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 获取用户礼币
 */
public class LiveGiftConsumeDao extends BaseDao<LiveConsumeOrProfitEntity>{

    private String TAG = "LiveGiftConsumeDao";

    @Override
    protected String getResourceUri() {
        // The %s is filled with the fixed literal CHANNEL_EMONEY, so the URI is the same on every
        // call.
        return String.format(SmartLiveEnvironment.getLiveGiftOrderServerHost() +
            "/api/userconsume/%s", "CHANNEL_EMONEY");
    }

    public Observable<LiveConsumeOrProfitEntity> getObservalble(){
        return Observable.create(new Observable.OnSubscribe<LiveConsumeOrProfitEntity>() {
            @Override
            public void call(Subscriber<? super LiveConsumeOrProfitEntity> subscriber) {
                LiveConsumeOrProfitEntity mLiveConsumeOrProfitEntity;
                try {
                    // A blocking GET that runs on subscription; a DaoException is handed to the
                    // subscriber through onError instead of being thrown.
                    mLiveConsumeOrProfitEntity = get();
                    subscriber.onNext(mLiveConsumeOrProfitEntity);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());

    }

}
