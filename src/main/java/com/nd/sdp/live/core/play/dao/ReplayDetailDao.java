/*
 * Fetches the detail of one replay from the replay server. getObservable stores the id for
 * getResourceUri and returns an Observable that performs a GET on an io thread when subscribed.
 * After an error, the Retry policy decides on resubscription.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.dao.OrgNetTransform;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * @dsec 获取回放详情
 *
 */

public class ReplayDetailDao extends BaseDao<ReplayEntity> {
    /**
     * Package-private and set only by getObservable; getResourceUri reads it when get runs.
     */
    String replay_id;


    @Override
    protected String getResourceUri() {
        return OrgNetTransform.transformUrl(String.format(SmartLiveEnvironment.getReplayServerHost() + "/replays/%s", replay_id));
    }

    /**
     * 获取详情数据
     */
    public Observable<ReplayEntity> getObservable(String replay_id) {
        this.replay_id = replay_id;
        return Observable.create(new Observable.OnSubscribe<ReplayEntity>() {

            @Override
            public void call(Subscriber<? super ReplayEntity> subscriber) {
                try {
                    ReplayEntity resp = get();
                    subscriber.onNext(resp);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(Schedulers.io());
    }


}
