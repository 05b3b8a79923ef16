/*
 * Sends a DELETE to a broadcast's seat action with a hid query parameter, wrapped in an Observable
 * that emits the response and completes, or errors on a DaoException.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.dao.resp.LiveSeatResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * Leaves a broadcast's seat (the viewer stops watching): DELETE of the seat taken with
 * {@link LiveSeatInDao}, for the viewing ({@code hid}) it started.
 */
public class LiveSeatOutDao extends BaseDao<LiveSeatResp> {

    private String bid;
    private String hid;

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/seat?hid=%s", bid, hid);
    }

    public Observable<LiveSeatResp> getObservable(String bid, String hid) {
        this.bid = bid;
        // A null hid becomes an empty string, so the query reads "hid=" rather than "hid=null".
        this.hid = hid == null ? "" : hid;
        return Observable.create(new Observable.OnSubscribe<LiveSeatResp>() {
            @Override
            public void call(Subscriber<? super LiveSeatResp> subscriber) {
                try {
                    // Nothing is sent until subscription, and the blocking delete runs on the
                    // subscriber's scheduler.
                    subscriber.onNext(delete());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
