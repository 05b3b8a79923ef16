/*
 * Decides whether an appoint or cancel-appoint request for a broadcast is sent, by comparing the
 * broadcast's begin time with the server's current time. The first overload fetches the broadcast
 * details and the server time together through zip, then in flatMap either patches the appoint
 * action or emits a single null. The second overload takes the begin time from the caller and
 * fetches only the server time. There, subscribing is always sent, while cancelling is refused
 * with a DaoException once the broadcast has begun. Both overloads set the bid on one shared
 * AppointBroadcastDao just before returning its observable.
 */
package com.nd.sdp.live.core.list.dao;

import android.util.Pair;

import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.sdp.live.core.list.dao.req.AppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.dao.VideoLiveBroadcastQueryDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.ParseException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 预约广播，带判断是否过期
 */
public class AppointBroadcastWithJudgeDao {
    private VideoLiveBroadcastQueryDao videoLiveBroadcastDao;
    private AppointBroadcastDao appointBroadcastDao = new AppointBroadcastDao();
    private GetServerTimeDao getServerTimeDao = new GetServerTimeDao();

    /**
     * Code carried by the DaoException emitted when a cancel is refused because the broadcast has
     * already begun. It is public and not final.
     */
    public static int LIVE_ERROR_CODE = 999999;

    public Observable<AppointBroadcastResp> getObservable(String bid, final boolean isSubscribe) {
        videoLiveBroadcastDao = new VideoLiveBroadcastQueryDao(String.valueOf(bid));
        // zip waits for both the broadcast details and the server time and emits one pair. If
        // either source fails, the combined stream fails and no appoint request is made.
        return Observable.zip(videoLiveBroadcastDao.getObservable(""),
                getServerTimeDao.getObservable(null), new Func2<VideoLiveBroadcast, GetServerTimeResp, Pair<VideoLiveBroadcast, GetServerTimeResp>>() {
                    @Override
                    public Pair<VideoLiveBroadcast, GetServerTimeResp> call(VideoLiveBroadcast videoLiveBroadcast, GetServerTimeResp getServerTimeResp) {
                        return new Pair<>(videoLiveBroadcast, getServerTimeResp);
                    }
                }).flatMap(new Func1<Pair<VideoLiveBroadcast, GetServerTimeResp>, Observable<AppointBroadcastResp>>() {
            @Override
            public Observable<AppointBroadcastResp> call(Pair<VideoLiveBroadcast, GetServerTimeResp> videoLiveBroadcastGetServerTimeRespPair) {
                long serverTime = videoLiveBroadcastGetServerTimeRespPair.second.getServer_time();
                long beginTime;
                try {
                    beginTime = TimeUtils.getMillis(videoLiveBroadcastGetServerTimeRespPair.first.getBegin_time(),
                            "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                } catch (ParseException e) {
                    // A begin time that cannot be parsed becomes 0, so for any positive server
                    // time the check below is false and the stream emits null instead of
                    // appointing.
                    beginTime = 0;
                    e.printStackTrace();
                }

                // Appoints only while the begin time is still ahead of the server time. For
                // example, begin 1000 and server 900 sends the PATCH, while begin 900 and server
                // 1000 does not.
                if (beginTime > serverTime) {
                    final AppointBroadcastReq payload = new AppointBroadcastReq(isSubscribe);
                    appointBroadcastDao.setBid(String.valueOf(videoLiveBroadcastGetServerTimeRespPair.first.getBid()));
                    return appointBroadcastDao.getObservable(payload);
                } else {
                    return Observable.create(new Observable.OnSubscribe<AppointBroadcastResp>() {
                        @Override
                        public void call(Subscriber<? super AppointBroadcastResp> subscriber) {
                            // The broadcast has already begun, so the stream emits one null and
                            // completes. Subscribers must handle a null response.
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        });
    }

    public Observable<AppointBroadcastResp> getObservable(final String bid, final boolean isSubscribe, final String beginTime) {
        videoLiveBroadcastDao = new VideoLiveBroadcastQueryDao(String.valueOf(bid));
        return getServerTimeDao.getObservable(null).flatMap(new Func1<GetServerTimeResp, Observable<AppointBroadcastResp>>() {
            @Override
            public Observable<AppointBroadcastResp> call(GetServerTimeResp getServerTimeResp) {
                long serverTime = getServerTimeResp.getServer_time();
                long startTime;
                try {
                    startTime = TimeUtils.getMillis(beginTime,"yyyy-MM-dd'T'HH:mm:ss.SSSz");
                } catch (ParseException e) {
                    startTime = 0;
                    e.printStackTrace();
                }

                // Subscribing is sent whatever the begin time is; only cancelling is checked
                // against the server time.
                if (isSubscribe) {//订阅
                    final AppointBroadcastReq payload = new AppointBroadcastReq(isSubscribe);
                    appointBroadcastDao.setBid(bid);
                    return appointBroadcastDao.getObservable(payload);
                } else {//取消订阅
                    if (startTime > serverTime) {
                        final AppointBroadcastReq payload = new AppointBroadcastReq(isSubscribe);
                        appointBroadcastDao.setBid(bid);
                        return appointBroadcastDao.getObservable(payload);
                    }else {
                        return Observable.create(new Observable.OnSubscribe<AppointBroadcastResp>() {
                            @Override
                            public void call(Subscriber<? super AppointBroadcastResp> subscriber) {
                                // A cancel after the begin time, or with an unparsable begin time
                                // (startTime 0), fails with LIVE_ERROR_CODE and an empty message.
                                subscriber.onError(new DaoException(LIVE_ERROR_CODE, ""));
                            }
                        });
                    }
                }
            }
        });
    }
}
