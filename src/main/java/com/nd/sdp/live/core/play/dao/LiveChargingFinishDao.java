/*
 * Ends a watch session. getObservable stores bid, hid and watch type in fields that getResourceUri
 * formats into "/api/broadcasts/{bid}/actions/watch/{hid}/{watch_type}". On subscription it sends
 * a DELETE through BaseDao and emits the reply parsed as PlayParams, on an io thread with results
 * on the main thread.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveChargingFinishDao extends BaseDao<PlayParams> {

    private String bid;
    private String hid;
    private long watch_type;

    public LiveChargingFinishDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        //将需要传递的参数携带
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/watch/%s/%d", bid, hid, watch_type);
    }

    public Observable<PlayParams> getObservable(final String bid, final String hid, final long watch_type) {

        this.bid = bid;
        this.hid = hid;
        this.watch_type = watch_type;
        Observable<PlayParams> observable = Observable.create(new Observable.OnSubscribe<PlayParams>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super PlayParams> subscriber) {
                try {
                    // Any exception, including token or parsing failures, is passed to onError.
                    subscriber.onNext(LiveChargingFinishDao.this.delete());
                } catch (Exception e) {
                    subscriber.onError(e);
                }


                subscriber.onCompleted();
            }
        }).retry(new Retry(2)).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        return observable;
    }
}
