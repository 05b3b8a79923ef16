/*
 * Sends a VIP danmaku message to a broadcast. sendVipDanmakuObservalble stores businessId for the
 * URI and returns an Observable that, when subscribed on an io thread, maps the launcher mode to a
 * request type, sets the message text and posts it.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.livepush.core.mlivepush.dao.req.LiveVipDanmakuSendRequest;
import com.nd.sdp.live.core.play.dao.resp.LiveVipDanmakuSendResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LiveVipDanmakuSendDao extends BaseDao<LiveVipDanmakuSendResp> {
    private String TAG = "LiveVipDanmakuSendDao";
    String businessId;

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/barrage/%s", businessId);
    }

    public Observable<LiveVipDanmakuSendResp> sendVipDanmakuObservalble(String businessId,
                                                                        final String content,
                                                                        final long xLauncherMode) {
        this.businessId = businessId;
        return Observable.create(new Observable.OnSubscribe<LiveVipDanmakuSendResp>() {

            @Override
            public void call(Subscriber<? super LiveVipDanmakuSendResp> subscriber) {
                try {
                    LiveVipDanmakuSendRequest request = new LiveVipDanmakuSendRequest();
                    // Mode 0 maps to type 1 and mode 1 to type 0; any other mode sets no type on
                    // the request.
                    if (xLauncherMode == 0L) {
                        request.setType(1L);
                    }
                    if (xLauncherMode == 1L) {
                        request.setType(0L);
                    }

                    request.setMsg(content);
                    LiveVipDanmakuSendResp resp = post(request);
                    subscriber.onNext(resp);

                } catch (DaoException de) {
                    subscriber.onError(de);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }
}
