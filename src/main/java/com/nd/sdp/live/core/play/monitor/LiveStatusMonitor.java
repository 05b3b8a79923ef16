/*
 * Watches a live room for the player screen with two polls plus one-shot requests. startLiveCheck
 * subscribes to a broadcast-status poll and turns each living or paused result into a call on the
 * callback given at construction, or into onExit when the room's bid has changed. stopLiveCheck
 * cancels that poll. maintainChargeTimer keeps one charging keep-alive poll whose results are
 * ignored, and stopChargeTimer cancels it before sending a finish request. Each poll is tracked by
 * its Subscription field, and while that field is set a start call adds no second subscription.
 */
package com.nd.sdp.live.core.play.monitor;

import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.dao.IVideoLiveBroadcastDao;
import com.nd.sdp.live.core.play.dao.LiveChargingFinishDao;
import com.nd.sdp.live.core.play.dao.LiveChargingMaintainDao;
import com.nd.sdp.live.core.play.dao.LiveSeatOutDao;
import com.nd.sdp.live.core.play.dao.resp.LiveSeatResp;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.monitor.callback.ILiveStateChangeCallback;
import com.nd.smartcan.commons.util.language.StringUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class LiveStatusMonitor implements ILiveStatusMonitor {
    private final static String TAG = "LiveStatusMonitor";

    /**
     * Shared by onNext and stopLiveCheck, so stopping waits until a result already being passed to
     * the callback is finished before unsubscribing.
     */
    private Object lockObject = new Object();

    // 轮询 直播coron - 无直播自检
    private Subscription mPollingBroadcastSubscription; // 播放界面自检
    private IVideoLiveBroadcastDao mVideoLiveBroadcastDao;
    private ILiveStateChangeCallback mLiveStateChangeCallback; // 状态需要自动更改，需回调
    // 轮询 直播coron - 保活
    private LiveChargingMaintainDao mLiveChargingMaintainDao;
    private Subscription mLiveChargingMaintainSubscription;

    public LiveStatusMonitor(ILiveStateChangeCallback callback) {
        mLiveStateChangeCallback = callback;
    }

    /**
     * 开启定时轮询-直播自检
     */
    @Override
    public void startLiveCheck(long broadcastStyle, String bid,String hid) {
        // The DAO is built once from the first broadcastStyle and bid; later calls, including the
        // restart after an error, reuse it even if they pass other values.
        if (mVideoLiveBroadcastDao == null) {
            mVideoLiveBroadcastDao = IVideoLiveBroadcastDao.newInstance(broadcastStyle, String.valueOf(bid)
            );
        }
        if (mPollingBroadcastSubscription == null) {
            AppDebugUtils.logd(getClass().getSimpleName(), "无直播自检-开始");
            // No observeOn is applied, so onNext runs on whichever thread the polling observable
            // emits on; hid is given per subscription rather than to the DAO.
            mPollingBroadcastSubscription = mVideoLiveBroadcastDao.getObservableByPolling(hid).subscribe(new Subscriber<VideoLiveBroadcast>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    AppDebugUtils.logd(getClass().getSimpleName(), "无直播自检-出错，错误信息为：" + e);
                    // Stopping clears the Subscription field first, which lets the immediate
                    // restart below pass the null check and subscribe again, so an error restarts
                    // the poll instead of ending it.
                    stopLiveCheck();
                    startLiveCheck(broadcastStyle, bid, hid);
                }

                @Override
                public void onNext(VideoLiveBroadcast o) {
                    AppDebugUtils.logd(getClass().getSimpleName(), "无直播自检-通知界面，开始");
                    if (o != null) {
                        synchronized (lockObject) {
                            // Only living and paused results reach the UI; any other state gives
                            // no callback.
                            if (o.isLiving()) {
                                // 会返回播放地址 需要重新加载, 否则不会返回播放地址
                                String playPath = o.getPlayPath();
                                // A living result without a play path gives no callback, and
                                // polling goes on.
                                if (StringUtils.isEmpty(playPath)) {
                                    AppDebugUtils.logd(getClass().getSimpleName(), "无直播自检-通知界面，播放地址为空,退出");
                                } else if (o.getBid().equals(bid)) {
                                    AppDebugUtils.logd(getClass().getSimpleName(), "无直播自检-通知界面，获取播放地址,重新加载");
                                    mLiveStateChangeCallback.onLiveStateChange(o);
                                } else if (!o.getBid().equals(bid)) {
                                    AppDebugUtils.logd(getClass().getSimpleName(), "无直播自检-通知界面，直播间bid有变化，执行退出直播间。旧bid=" + bid + "，新bid = " + o.getBid());
                                    mLiveStateChangeCallback.onExit();
                                }

                            } else if (o.isPause()) {
                                mLiveStateChangeCallback.onLiveStateChange(o);
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * 停止直播自检
     */
    @Override
    public void stopLiveCheck() {
        AppDebugUtils.logd(TAG, "无直播自检-结束");
        if (mPollingBroadcastSubscription != null) {
            AppDebugUtils.logd(getClass().getSimpleName(), "无直播自检-轮询停止");
            synchronized (lockObject) {

                // Rechecked inside the lock since another caller may have cleared the field
                // between the outer check and taking the lock.
                if (mPollingBroadcastSubscription != null) {
                    mPollingBroadcastSubscription.unsubscribe();
                    mPollingBroadcastSubscription = null;
                }
            }
        }
    }
    /**
     * 维持计费-定时器
     */
    @Override
    public void maintainChargeTimer(String bid,String hid, long watchType) {
        AppDebugUtils.logd(TAG, "计费-轮询开始");
        if (mLiveChargingMaintainDao == null) {
            mLiveChargingMaintainDao = new LiveChargingMaintainDao();
        }
        // At most one keep-alive poll runs; a second call only logs, and its bid, hid and
        // watchType are not used.
        if (mLiveChargingMaintainSubscription != null) {
            AppDebugUtils.logd(TAG, "计费-轮询开始,发现存在轮询");
        } else {
            // Emissions are moved to the main thread, and onNext, onError and onCompleted are all
            // empty, so the poll is kept only for the requests it makes.
            mLiveChargingMaintainSubscription = mLiveChargingMaintainDao.getObservableByPolling(String.valueOf(
                    bid), hid, watchType).doOnUnsubscribe(new Action0() {
                @Override
                public void call() {
                    AppDebugUtils.logd(TAG, "计费-轮询结束");
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayParams>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(PlayParams playParams) {
                }
            });
        }
    }

    /**
     * 结束计费，发送 结束观看直播间, 停止计费轮询
     */
    @Override
    public void stopChargeTimer(String bid,String hid, long watchType) {
        AppDebugUtils.logd(TAG, "计费-发送结束指令");
        // The keep-alive poll is cancelled before the finish request, and the finish request is
        // sent even when no poll was running.
        if (mLiveChargingMaintainSubscription != null) {
            mLiveChargingMaintainSubscription.unsubscribe();
            mLiveChargingMaintainSubscription = null;
        }
        LiveChargingFinishDao liveChargingFinishDao = new LiveChargingFinishDao();
        liveChargingFinishDao.getObservable(String.valueOf(bid), hid, watchType).subscribe(new Subscriber<PlayParams>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppDebugUtils.logd(TAG, "计费-结束请求-post-失败 " + e.getMessage());
            }

            @Override
            public void onNext(PlayParams playParams) {
                AppDebugUtils.logd(TAG, "计费-结束请求-post-成功 ");
            }
        });
    }

    @Override
    public void liveSeatOut(String bid, String hid) {

        // One-shot request with a fresh DAO; the response is ignored and only an error message is
        // logged, on the main thread.
        LiveSeatOutDao liveChargingFinishDao = new LiveSeatOutDao();
        liveChargingFinishDao.getObservable(String.valueOf(bid), hid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LiveSeatResp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppDebugUtils.loges(getClass().getSimpleName(),e.getMessage());
            }

            @Override
            public void onNext(LiveSeatResp liveSeatInResp) {
            }
        });
    }
    }
