/*
 * Receives callbacks from the engine's media player, turns each into an integer event code posted
 * to a main-looper Handler, and in handleMessage maps each code to a VideoState and a substate
 * number that it forwards to the owning MPEngine. The constructor registers this object as six
 * listener kinds on the player, so callbacks from any thread are re-dispatched onto the main
 * thread. When play starts, an Rx interval polls the position every 300 ms to tell buffering from
 * real playback, and finish, error and release stop it. After release(), the isRelease flag stops
 * queued messages from reaching the engine.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.util.BehaviorCollectionUtil;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MPEventHandler extends Handler implements

        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener {

    /**
     * Base event codes posted by the listener callbacks and read back in handleMessage.
     */
    public static final int MP_PREPARE = 0x01;
    public static final int MP_PLAY_START = 0x02;
    public static final int MP_PAUSE = 0x04;
    public static final int MP_FINISH = 0x05;
    public static final int MP_ERROR = 0x06;
    public static final int MP_BUFFING = 0x07;

    /**
     * Derived codes kept apart from the base ones: MP_LOADING is 0x02 + 0x20 = 0x22, MP_PLAYING is
     * 0x01 + 0x20 = 0x21 and MP_PREPARED is 0x01 + 0x10 = 0x11, so no switch case in handleMessage
     * clashes.
     */
    public static final int MP_LOADING = MP_PLAY_START + 0X20;
    public static final int MP_PLAYING = MP_PREPARE + 0X20;
    public static final int MP_PREPARED = MP_PREPARE + 0X10;

    /**
     * One slot for each buffering percent from 1 to 100; a reported percent p marks index p - 1,
     * so 100 marks index 99.
     */
    private int[] bufferPercent;
    private MPEngine mMPEngine;
    /**
     * The running position-polling subscription, or null when none has been started or it was
     * stopped.
     */
    private Subscription mPlayingSubscription;

    /**
     * 播放器是否已经释放
     */
    private boolean isRelease;

    public MPEventHandler(MPEngine mpEngine) {
        // Binding to the main looper makes handleMessage, and so every engine state callback, run
        // on the UI thread whatever thread sent the event.
        super(Looper.getMainLooper());
        this.mMPEngine = mpEngine;
        // The constructor needs a non-null engine that already holds its media player, because
        // listeners are attached here.
        this.mMPEngine.getMediaPlayer().setOnBufferingUpdateListener(this);
        this.mMPEngine.getMediaPlayer().setOnCompletionListener(this);
        this.mMPEngine.getMediaPlayer().setOnVideoSizeChangedListener(this);
        this.mMPEngine.getMediaPlayer().setOnSeekCompleteListener(this);
        this.mMPEngine.getMediaPlayer().setOnErrorListener(this);
        this.mMPEngine.getMediaPlayer().setOnInfoListener(this);
        bufferPercent = new int[100];
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MP_PREPARE:
                Logger.debug(this, "MP_PREPARE");
                // Substates used by this switch: Preparing 0 and 1, Playing 16, 17, 19 and 20,
                // Pause 33, and Finish 48 for normal end or 50 for early end and errors.
                VideoState.Preparing.setVideoState(0);
                stateChanged(VideoState.Preparing, 0, null);
                break;
            case MP_PLAY_START:
                Logger.debug(this, "MP_PLAY_START");
                VideoState.Playing.setVideoState(16);
                stateChanged(VideoState.Playing, 16, null);
                if (null != mMPEngine) {
                    // The polling baseline is 0, so the first tick with a nonzero time counts as
                    // playing rather than loading.
                    startPlayingListener(mMPEngine.getMediaPlayer(), 0);
                }
                break;
            case MP_PAUSE:
                Logger.debug(this, "MP_PAUSE");
                VideoState.Pause.setVideoState(33);
                stateChanged(VideoState.Pause, 33, null);
                break;
            case MP_FINISH:
                Logger.debug(this, "MP_FINISH");
                // A completion more than 10 * 1000 before the recorded total is reported as Finish
                // 50 with an EARLY_COMPLETE error carrying the current time as text; otherwise it
                // is a normal Finish 48.
                if (isEarlyFinish()) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorType(PlayErrorType.EARLY_COMPLETE);
                    errorInfo.setErrorDesc("视频播放提前结束");
                    errorInfo.setExtraInfo(mMPEngine.getMediaPlayer().getMPState().getCurrentTime() + "");
                    VideoState.Finish.setVideoState(50);
                    stateChanged(VideoState.Finish, 50, errorInfo);
                } else {
                    VideoState.Finish.setVideoState(48);
                    stateChanged(VideoState.Finish, 48, null);
                }
                stopPlayingListener();
                break;
            case MP_ERROR:
                Logger.debug(this, "MP_ERROR");
                VideoState.Finish.setVideoState(50);
                // msg.obj is the ErrorInfo that onError built and posted.
                stateChanged(VideoState.Finish, 50, msg.obj);
                stopPlayingListener();
                break;
            case MP_BUFFING:
                Logger.debug(this, "MP_BUFFING");
                // Buffering reuses the Playing state with substate 19 and passes the percent from
                // arg1 as the argument, without calling setVideoState first.
                stateChanged(VideoState.Playing, 19, msg.arg1);
                break;
            case MP_PLAYING:
                Logger.debug(this, "MP_PLAYING");
                VideoState.Playing.setVideoState(20);
                stateChanged(VideoState.Playing, 20, null);
                break;
            case MP_PREPARED:
                Logger.debug(this, "MP_PREPARED");
                VideoState.Preparing.setVideoState(1);
                stateChanged(VideoState.Preparing, 1, null);
                break;
            case MP_LOADING:
                Logger.debug(this, "MP_LOADING");
                VideoState.Playing.setVideoState(17);
                stateChanged(VideoState.Playing, 17, 0f);
                break;
        }
    }

    private void stateChanged(VideoState state, int substate, Object arg) {
        // After release() the engine reference is null, so this check keeps late messages from
        // dereferencing it.
        if (!isRelease) {
            mMPEngine.onStateChanged(state, substate, arg);
        }
    }

    public void sendEvent(int what) {
        this.sendEmptyMessage(what);
    }

    /**
     * The int goes into arg1, which the MP_BUFFING case reads as the percent.
     */
    public void sendEvent(int what, int arg) {
        this.sendMessage(obtainMessage(what, arg, 0));
    }

    public void sendEvent(int what, Object obj) {
        this.sendMessage(obtainMessage(what, obj));
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        try {
            // A percent of 0 is skipped because it would index -1; a value above 100 throws, and
            // the catch below then also skips the started flag and the event.
            if (percent > 0) {
                bufferPercent[percent - 1] = 1;
            }
            // Setting the started flag is what lets MPState allow getCurrentPosition and pause.
            mMPEngine.getMediaPlayer().getMPState().setStartPlayed(true);
            sendEvent(MP_BUFFING, percent);
            Logger.debug(this, "buffer percent --> " + percent);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The behaviour-tracking event is fired before the finish event is queued.
        BehaviorCollectionUtil.INSTANCE.triggerEvent("e101_video_completed");
        sendEvent(MP_FINISH);
        Logger.debug(this, "onCompletion = ");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(mMPEngine != null && mMPEngine.getMediaPlayer() != null)
        {
            // The player is reset before the error info is built; with no engine, an empty URL is
            // passed to MpErrorHandler.
            mMPEngine.getMediaPlayer().reset();
        }
        // 设置错误信息
        String url = mMPEngine == null ? "" : mMPEngine.getUrl();
        ErrorInfo errorInfo = new MpErrorHandler().getErrorType(mp, url, what, extra);
        sendEvent(MP_ERROR, errorInfo);
        Logger.debug(this, " onError = " + what + ", " + extra);
        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.debug(this, " onInfo = " + what + ", " + extra);
        // Only VIDEO_RENDERING_START changes anything; every other code is only logged.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BUFFERING_END");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BUFFERING_START");
                break;
            case 803:
                Logger.debug(this, " onInfo --> MEDIA_INFO_EXTERNAL_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_METADATA_UPDATE");
                break;
            case 703:
                Logger.debug(this, " onInfo --> MEDIA_INFO_NETWORK_BANDWIDTH");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_STARTED_AS_NEXT:
                Logger.debug(this, " onInfo --> MEDIA_INFO_STARTED_AS_NEXT");
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Logger.debug(this, " onInfo --> MEDIA_INFO_SUBTITLE_TIMED_OUT");
                break;
            case 900:
                Logger.debug(this, " onInfo --> MEDIA_INFO_TIMED_TEXT_ERROR");
                break;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Logger.debug(this, " onInfo --> MEDIA_INFO_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Logger.debug(this, " onInfo --> MEDIA_INFO_VIDEO_RENDERING_START");
                // MP_PLAYING is posted unless the player already records PLAYBACK_COMPLETED, so
                // rendering after the end is not reported as playing again; a missing engine or
                // player still posts it.
                if (null == mMPEngine || null == mMPEngine.getMediaPlayer() || mMPEngine.getMediaPlayer().getMPState().getCurrentState() != MPState.MP_PLAYBACK_COMPLETED) {
                    BehaviorCollectionUtil.INSTANCE.triggerEvent("e101_video_start");
                    sendEvent(MP_PLAYING);
                }
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Logger.debug(this, " onInfo --> MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case 860:
                //MEDIA_ERROR_TYPE_NOT_SUPPORTED
                Logger.debug(this, " onInfo --> 该视频无法解码");
                break;
            default:
                break;

        }
        // Returning false reports the info as not handled.
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        try {
            // The reported width and height are passed as both size pairs, and any failure is only
            // logged.
            mMPEngine.getFitSizer().setSize(width, height, width, height);
            Logger.debug(this, " onVideoSizeChanged width = " + width + " height = " + height);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

    }

    public void startPlayingListener(SafeMediaPlayer mediaPlayer, long pos) {
        // Any earlier subscription is cancelled first, so at most one poll runs at a time.
        stopPlayingListener();
        // A one-slot array lets the lambda carry the last seen position from tick to tick.
        final long[] lastPos = new long[]{pos};
        // Each tick compares the controller time with the previous one: with last 5000, a reading
        // of 5000 posts MP_LOADING, and 5300 posts MP_PLAYING and yields true; while the player is
        // not playing nothing is posted and false is yielded.
        mPlayingSubscription = Observable.interval(300, TimeUnit.MILLISECONDS)
                .map(interval -> {
                    boolean isPlaying = false;
                    if (mediaPlayer.isPlaying()) {
                        long currentPos = mMPEngine.getVideoController().getTime();
                        if (currentPos == lastPos[0]) {
                            sendEvent(MP_LOADING);
                            Logger.debug(this, "视频播放状态监听 --> 正在缓冲...");
                        } else {
                            sendEvent(MP_PLAYING);
                            isPlaying = true;
                            Logger.debug(this, "视频播放状态监听 --> 正在播放...");
                        }
                        lastPos[0] = currentPos;
                    }
                    return isPlaying;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isPlaying -> {
                    if (isPlaying && mMPEngine != null) {
                        mMPEngine.setVideoViewColor(Color.TRANSPARENT);
                    }
                }, throwable -> {
                    Logger.printStackTrace(throwable);
                    Logger.debug(this, "循环出错 --> 重新启动循环...");
                    // On an error the poll restarts with the original pos as its baseline, not the
                    // last position seen.
                    startPlayingListener(mediaPlayer, pos);
                });
    }

    public void stopPlayingListener() {
        if (null != mPlayingSubscription && !mPlayingSubscription.isUnsubscribed()) {
            mPlayingSubscription.unsubscribe();
            mPlayingSubscription = null;
        }
    }

    public void release() {
        // Polling stops before the engine is dropped, because each tick reads mMPEngine.
        stopPlayingListener();
        isRelease = true;
        mMPEngine = null;
    }

    /**
     * 提前结束
     */
    private boolean isEarlyFinish() {
        // Returns false when the engine or player is gone, which also keeps the MP_FINISH case
        // from building an error after release.
        boolean isEarlyFinish = false;
        if (null != mMPEngine && null != mMPEngine.getMediaPlayer()) {
            int currentTime = mMPEngine.getMediaPlayer().getMPState().getCurrentTime();
            int totalTime = mMPEngine.getMediaPlayer().getMPState().getTotalTime();
            Log.e("mp-finish-time", currentTime + "|" + totalTime);
            // Worked case: total 600000 and current 585000 leave 15000, which is more than 10000,
            // so the finish is early; current 595000 leaves 5000, which is not.
            if (totalTime - currentTime > 10 * 1000) {
                isEarlyFinish = true;
            }
        }
        return isEarlyFinish;
    }
}
