/*
 * Fetches the current user's profit record for CHANNEL_EMONEY with a GET on the gift-profit
 * server, emitted once on the io scheduler. It follows the consumption lookup but targets the
 * userprofit path on the profit host.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LiveGiftProfitDao extends BaseDao<LiveConsumeOrProfitEntity> {
    private String TAG = "LiveGiftConsumeDao";

    @Override
    protected String getResourceUri() {
        // The currency is fixed to the literal CHANNEL_EMONEY, so every call requests the same
        // path.
        return String.format(SmartLiveEnvironment.getLiveGiftProfitServerHost() + "/api/userprofit/%s", "CHANNEL_EMONEY");
    }

    public Observable<LiveConsumeOrProfitEntity> getObservalble() {
        return Observable.create(new Observable.OnSubscribe<LiveConsumeOrProfitEntity>() {
            @Override
            public void call(Subscriber<? super LiveConsumeOrProfitEntity> subscriber) {
                LiveConsumeOrProfitEntity mLiveConsumeOrProfitEntity;
                try {
                    // A blocking GET at subscription time; its DaoException is passed to the
                    // subscriber through onError.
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
