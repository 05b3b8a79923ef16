/*
 * Loads a playable video live room. Subclasses implement requestBroadcastBySynchronization to
 * fetch the room record, and this class chains it with a second request for play parameters
 * through LiveChargingStartDao. The getObservable variants fetch once with retry.
 * getObservableByPolling refetches every 60 seconds and asks for play parameters only while the
 * room is live. newInstance picks the subclass from the entry scenario.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取可播放的视频直播间
 */

public abstract class IVideoLiveBroadcastDao<T extends VideoLiveBroadcast> extends BaseDao<T> {
    /**
     * 来源 ：推荐流
     */
    public static final int START_FROM_CMP = 0;

    /**
     * 来源 ：列表播放
     */
    public static final int START_FROM_LIST = 1;

    private final String TAG = "IVideoLiveBroadcastDao";

    // 轮询组件：轮询间隔 (单位秒）
    protected final int POLLING_TIME = 60;

    public IVideoLiveBroadcastDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 工厂方法
     *
     * @param startStyle 入口场景，1为列表播放，其它为推荐流
     * @param params     场景1 中的传值
     */
    public static IVideoLiveBroadcastDao newInstance(long startStyle, String... params) {
        IVideoLiveBroadcastDao dao;
        // Only 1 selects the list query, and then params must hold at least one value or params[0]
        // throws. Any other value, including 0, falls back to the recommendation DAO.
        if (START_FROM_LIST == startStyle) {
            dao = new VideoLiveBroadcastQueryDao(params[0]);
        } else {
            dao = new VideoLiveBroadcastRecommendDao();
        }
        return dao;
    }

    /**
     * 串行请求 videoLiveBroadcast 以及 playParams
     *
     * @return Observable
     */
    public Observable<T> getObservable(final String hid) {
        Observable<T> observable = Observable.create(new Observable.OnSubscribe<T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // A failure here fails the whole emission. Play-params failures below are
                    // swallowed instead.
                    T videoLiveBroadcast = requestBroadcastBySynchronization();
                    AppDebugUtils.logd(TAG, "getObservable 获取videoLiveBroadcast = " + videoLiveBroadcast.toString());

                    // The seat id must be set first, because requestPlayParamsBySynchronization
                    // reads getSeat_hid.
                    videoLiveBroadcast.setSeat_hid(hid);
                    PlayParams playParams;
                    try {
                        playParams = requestPlayParamsBySynchronization(videoLiveBroadcast);
                    } catch (Exception e) {
                        // An empty PlayParams lets the subscriber still receive the room when the
                        // play request fails.
                        playParams = new PlayParams();
                        AppDebugUtils.loges(TAG, "getObservable 获取PlayParams发生错误：", e);
                    }
                    videoLiveBroadcast.setPlayParams(playParams);

                    subscriber.onNext(videoLiveBroadcast);
                } catch (Exception e) {
                    AppDebugUtils.loges(TAG, "getObservable 获取videoLiveBroadcast发生错误：", e);
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(Schedulers.io());

        return observable;
    }

    /**
     * 串行请求 videoLiveBroadcast 以及 playParams
     *
     * @return Observable
     */
    public Observable<T> getObservable(final String hid, final long watchType) {
        Observable<T> observable = Observable.create(new Observable.OnSubscribe<T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    T videoLiveBroadcast = requestBroadcastBySynchronization();
                    AppDebugUtils.logd(TAG, "getObservable 获取videoLiveBroadcast = " + videoLiveBroadcast.toString());

                    videoLiveBroadcast.setSeat_hid(hid);
                    PlayParams playParams;
                    try {
                        playParams = requestPlayParamsBySynchronization(videoLiveBroadcast, watchType);
                    } catch (Exception e) {
                        playParams = new PlayParams();
                        AppDebugUtils.loges(TAG, "getObservable 获取PlayParams发生错误：", e);
                    }
                    videoLiveBroadcast.setPlayParams(playParams);

                    subscriber.onNext(videoLiveBroadcast);
                } catch (Exception e) {
                    AppDebugUtils.loges(TAG, "getObservable 获取videoLiveBroadcast发生错误：", e);
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(Schedulers.io());

        return observable;
    }

    /**
     * 请求单个直播间信息,并且轮询
     */
    public Observable<T> getObservableByPolling(final String hid) {

        // Each interval tick maps to a fresh blocking request. An error from any tick terminates
        // the whole polling stream through flatMap.
        Observable<T> observable = Observable.interval(POLLING_TIME, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<T>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Long seconds) {
                return Observable.create(new Observable.OnSubscribe<T>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        try {
                            AppDebugUtils.logd(TAG, "直播检测轮询-GET-网络信息");
                            T broadcaste = requestBroadcastBySynchronization();
                            AppDebugUtils.logd(TAG, "直播检测轮询-GET-Result ：是否直播" + broadcaste.isLiving());

                            // Play parameters are fetched only for live rooms. A non-live room is
                            // emitted without them, and errors here are not swallowed.
                            if (broadcaste.isLiving()) {
                                broadcaste.setSeat_hid(hid);
                                broadcaste.setPlayParams(requestPlayParamsBySynchronization(broadcaste));
                            }

                            subscriber.onNext(broadcaste);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            AppDebugUtils.logd(TAG, e.getMessage());
                            subscriber.onError(e);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());


        return observable;
    }


    /**
     * 串行请求PlayParams
     *
     * @return PlayParams
     */
    private PlayParams requestPlayParamsBySynchronization(T vs) throws BaseException, DaoException {
        // A new LiveChargingStartDao per call keeps its request fields separate from any other
        // caller.
        LiveChargingStartDao requestPlayParamsDao = new LiveChargingStartDao();

        PlayParams vsPlayParams
                = requestPlayParamsDao.requestPlayParams(String.valueOf(vs.getBid()), vs.getDefaultWatchType(), vs.getSeat_hid());
        return vsPlayParams;
    }

    /**
     * 串行请求PlayParams
     *
     * @return PlayParams
     */
    private PlayParams requestPlayParamsBySynchronization(T vs, long watchType) throws BaseException, DaoException {
        LiveChargingStartDao requestPlayParamsDao = new LiveChargingStartDao();

        // Passes the broadcast id as a string together with the caller's watch type and the seat
        // id set earlier.
        PlayParams vsPlayParams
                = requestPlayParamsDao.requestPlayParams(String.valueOf(vs.getBid()), watchType, vs.getSeat_hid());
        return vsPlayParams;
    }


    /**
     * 串行通信获取 videoLiveBroadcast
     */
    protected abstract T requestBroadcastBySynchronization() throws BaseException, DaoException;
}
