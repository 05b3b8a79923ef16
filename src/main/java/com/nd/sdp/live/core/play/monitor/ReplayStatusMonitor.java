/*
 * Tracks a replay viewing session through three requests. startWatchReplayTimer sends a start
 * request, and its response stores the replay id and hid and starts a timer that sends an extend
 * request at once and every 120 seconds after. stopWatchHeartBeatTimer cancels a pending start
 * request and the timer, and sends an end request only if the timer was running. Each DAO is built
 * lazily once with the ids of its first call and reused after that.
 */
package com.nd.sdp.live.core.play.monitor;

import com.nd.sdp.live.core.play.dao.LiveReplayEndWatchDao;
import com.nd.sdp.live.core.play.dao.LiveReplayExtendWatchDao;
import com.nd.sdp.live.core.play.dao.LiveReplayStartWatchDao;
import com.nd.sdp.live.core.play.dao.request.LiveReplayStartWatchRequest;
import com.nd.sdp.live.core.play.dao.resp.LiveReplayStartWatchResp;
import com.nd.sdp.live.core.util.Action1Subscribe;
import com.nd.sdp.live.core.util.SimpleSubscribe;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReplayStatusMonitor implements IReplayStatusMonitor {
    private final static String TAG = "ReplayStatusMonitor";


    private Object lockObject = new Object();
    private String replay_id;
    private String hid;
    /**
     * Seconds, as given to Observable.interval with TimeUnit.SECONDS: 10 * 12 = 120 s between
     * extend requests.
     */
    private static final int ReplayExtendInterval = 10 * 12; // 回放延长看播放时间 2 分钟一次
    private LiveReplayExtendWatchDao mLiveReplayExtendWatchDao;
    private Subscription mReplaymaintainWatchTimer;
    private Subscription mStartWatchSubscription;
    private LiveReplayStartWatchDao mLiveReplayStartWatchDao;
    private LiveReplayEndWatchDao mLiveReplayEndWatchDao;

    public ReplayStatusMonitor() {
    }

    public ReplayStatusMonitor(String replay_id) {
        this.replay_id = replay_id;
    }

    @Override
    public void maintainWatchReplayTimer(String replayId, String hid) {
        // Built once with the first replayId and hid; later calls reuse it and ignore their own
        // arguments.
        if (mLiveReplayExtendWatchDao == null) {
            mLiveReplayExtendWatchDao = new LiveReplayExtendWatchDao(replayId, hid);
        }
        mLiveReplayExtendWatchDao.getObservable(null).subscribe(new SimpleSubscribe());
    }

    @Override
    public void startWatchReplayTimer(final String replayId) {

        // The timer is only set when the start response arrives, so a start request still in
        // flight is checked as well.
        if ((mReplaymaintainWatchTimer == null || mReplaymaintainWatchTimer.isUnsubscribed())
                && (mStartWatchSubscription == null || mStartWatchSubscription.isUnsubscribed())) {
            // Cached with the first replayId, so a later start for another replay still uses the
            // original id.
            if (mLiveReplayStartWatchDao == null) {
                mLiveReplayStartWatchDao = new LiveReplayStartWatchDao(replayId);
            }
            LiveReplayStartWatchRequest liveReplayStartWatchRequest = new LiveReplayStartWatchRequest("android");
            final Action1<LiveReplayStartWatchResp> liveReplayStartWatchRespAction1 = new Action1<LiveReplayStartWatchResp>() {
                @Override
                public void call(final LiveReplayStartWatchResp liveReplayStartWatchResp) {
                    // The stored id and hid come from the response, not the argument; the timer
                    // below reads them from the response directly, and its initial delay of 0
                    // makes the first extend request go out at once.
                    setReplay_id(liveReplayStartWatchResp.getReplay_id());
                    setHid(liveReplayStartWatchResp.getHid());
                    // 开启延长看回放定时器
                    mReplaymaintainWatchTimer = Observable.interval(0, ReplayExtendInterval, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1Subscribe<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    maintainWatchReplayTimer(liveReplayStartWatchResp.getReplay_id(), liveReplayStartWatchResp.getHid());
                                }
                            });

                }
            };
            // On failure no timer is started; the failed subscription reports itself unsubscribed,
            // so a later start call passes the guard and tries again.
            final Action1<Throwable> throwableAction1 = new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }

                }
            };
            // Keeping this Subscription lets a stop cancel a start request whose response has not
            // arrived, so no timer is created after stopping.
            mStartWatchSubscription = mLiveReplayStartWatchDao.getObservable(liveReplayStartWatchRequest).subscribe(liveReplayStartWatchRespAction1, throwableAction1);
        }

    }


    @Override
    public void stopWatchHeartBeatTimer(String replayId, String hid) {
        // 关闭 延长看 轮询 定时器
        if (mStartWatchSubscription != null && !mStartWatchSubscription.isUnsubscribed()) {
            mStartWatchSubscription.unsubscribe();
            mStartWatchSubscription = null;
        }
        // The end request depends on the timer: stopping while only the start request is pending
        // sends none. Clearing both fields lets a later start run again.
        if (mReplaymaintainWatchTimer != null && !mReplaymaintainWatchTimer.isUnsubscribed()) {
            mReplaymaintainWatchTimer.unsubscribe();
            mReplaymaintainWatchTimer = null;
            endWatchHeartBeatTimer(replayId, hid);
        }
    }

    @Override
    public void endWatchHeartBeatTimer(String replayId, String hid) {
        // Like the extend DAO, cached with the first replayId and hid passed in.
        if (mLiveReplayEndWatchDao == null) {
            mLiveReplayEndWatchDao = new LiveReplayEndWatchDao(replayId, hid);
        }
        mLiveReplayEndWatchDao.getObservable(null).subscribe(new SimpleSubscribe());
    }

    /**
     * Set by the constructor or by each start response; the extend timer takes its ids from the
     * response, not from these fields.
     */
    public String getReplay_id() {
        return replay_id;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }
}
