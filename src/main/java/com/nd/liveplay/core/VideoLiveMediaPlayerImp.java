/*
 * Wraps an AliVcMediaPlayerImp behind the SDK's VideoLiveMediaPlayer contract, driven by a
 * key/value play configuration and a VideoLiveDisplayImp surface. initVideoLiveDisplay must run
 * first: it stores the context, creates the display and registers this object for its surface
 * callbacks. When the display reports a new surface and no player exists yet, onSurfaceCreated
 * calls play(), which builds the native player, configures it once and prepares the play path.
 * Control calls (pause, resume, seek, speed, stop, reset, destroy) are forwarded only while a
 * player exists, and seek and speed act only when KEY_MEDIA_TPYE is 1. Player callbacks (prepared,
 * error, info, completed, stopped, SEI) fan out to the listener lists held by the base class.
 */
package com.nd.liveplay.core;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alivc.player.MediaPlayer;
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.liveplay.view.VideoLiveDisplayImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.liveplay.common.LiveSdkDebugUtils;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveSeiDataListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：播放器，持有 VideoLiveDisplay 对象
 */
public class VideoLiveMediaPlayerImp extends VideoLiveMediaPlayer<VideoLiveDisplayImp, VideoLivePlayConfigurationImp>
        implements VideoLiveDisplayImp.IVideoLiveDisplayCallback,
        MediaPlayer.MediaPlayerPreparedListener,
        MediaPlayer.MediaPlayerErrorListener,
        MediaPlayer.MediaPlayerInfoListener,
        MediaPlayer.MediaPlayerCompletedListener,
        MediaPlayer.MediaPlayerStoppedListener,
        MediaPlayer.MediaPlayerSEIDataListener {

    /**
     * Created on the first play() and set back to null only in destoryPlayer; every forwarding
     * method null-checks it, so control calls made before the first play() do nothing.
     */
    private AliVcMediaPlayerImp mAliVcMediaPlayer;

    /**
     * Set by initVideoLiveDisplay and passed to the player constructor in play(); if play() runs
     * before initVideoLiveDisplay, dereferencing the null videoLiveDisplay throws a
     * NullPointerException.
     */
    private Context context;

    /**
     * Set to true by pause() and to false by resume(); it is atomic so these writes are visible
     * across threads.
     */
    private AtomicBoolean pauseFlag = new AtomicBoolean(false);

    public VideoLiveMediaPlayerImp() {
        // Boolean.FALSE unboxes to false, so the body never runs; the statement only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initVideoLiveDisplay(Context context) throws BaseVideoLiveError {
        if (null == context) {
            throw new BaseVideoLiveError("Context is null...");
        }
        this.context = context;
        videoLiveDisplay = new VideoLiveDisplayImp(this.context);
        videoLiveDisplay.addVideoLiveDisplayCallback(this);
    }

    @Override
    public void play() throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@play begin");

        // Builds the player lazily against the display's view; later calls reuse the same instance
        // until destoryPlayer clears it.
        if (null == mAliVcMediaPlayer) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "play and mAliVcMediaPlayer == null");
            mAliVcMediaPlayer = new AliVcMediaPlayerImp(this.context, this.videoLiveDisplay.getDisplayView());
        }
        // Listener registration and options are applied only while hasConfiguration() is false;
        // setConfigurationSuccess() at the end of this block marks the player so later play()
        // calls, such as the one from onNetWorkChange, go straight to prepareAndPlay.
        if (!mAliVcMediaPlayer.hasConfiguration()) {
            mAliVcMediaPlayer.setPreparedListener(this);
            mAliVcMediaPlayer.setErrorListener(this);
            mAliVcMediaPlayer.setInfoListener(this);
            //SEI数据监听
            mAliVcMediaPlayer.setSEIDataListener(this);
            // 设置视频填充模式
            if (videoLivePlayConfiguration.containsKey("KEY_VIDEO_SCALING_MODE")) {
                // The stored value must be a MediaPlayer.VideoScalingMode or the cast throws
                // ClassCastException; when the key is absent the player is set to scale-to-fit.
                MediaPlayer.VideoScalingMode videoScalingMode = (MediaPlayer.VideoScalingMode)
                        videoLivePlayConfiguration.get("KEY_VIDEO_SCALING_MODE");
                mAliVcMediaPlayer.setVideoScalingMode(videoScalingMode);
            } else {
                mAliVcMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            }
            ///////////////////// 播放完成的监听 ////////////////////////////
            mAliVcMediaPlayer.setCompletedListener(this);
            ///////////////////// 播放停止的监听 ////////////////////////////
            mAliVcMediaPlayer.setStoppedListener(this);
            ////////设置媒体类型 (直播 or 点播) ///////////////////////////
            if (videoLivePlayConfiguration.containsKey("KEY_MEDIA_TPYE") &&
                    (int) videoLivePlayConfiguration.get("KEY_MEDIA_TPYE") == 1) {
                // Only an Integer 1 under KEY_MEDIA_TPYE selects Vod; any other value, such as 0
                // or 2, or a missing key selects Live, and only the Live branch also sets a
                // timeout of 15000. A non-Integer value makes the cast throw.
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "set config: vod");
                mAliVcMediaPlayer.setMediaType(MediaPlayer.MediaType.Vod);
            } else {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "set config: live");
                mAliVcMediaPlayer.setMediaType(MediaPlayer.MediaType.Live);
                mAliVcMediaPlayer.setTimeout(15000);
            }
            /////////// 设置最大缓存时间 ////////////////
            if (videoLivePlayConfiguration.containsKey("KEY_MAX_BUFFER_DURATION")) {
                // Applied only when the key is present; the value must be an Integer or the cast
                // throws.
                int bufferDuration = (int) videoLivePlayConfiguration.get("KEY_MAX_BUFFER_DURATION");
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "set config: maxx buffer duration = " + bufferDuration);
                mAliVcMediaPlayer.setMaxBufferDuration(bufferDuration);
            }
            ///// 设置默认解码器--硬解|软解 //////////
            if (videoLivePlayConfiguration.containsKey("KEY_DEFAULT_DECODER")) {
                // The configured value is passed through unchanged; with no key, 1 is passed
                // instead.
                int decoder = (int) videoLivePlayConfiguration.get("KEY_DEFAULT_DECODER");
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "set config: default decoder = " + decoder);
                mAliVcMediaPlayer.setDefaultDecoder(decoder);
            } else {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "set config: default decoder is normal ");
                mAliVcMediaPlayer.setDefaultDecoder(1);
            }
            //////日志开关//////////////////
            if (videoLivePlayConfiguration.containsKey("KEY_NATIVE_LOG") &&
                    (int) videoLivePlayConfiguration.get("KEY_NATIVE_LOG") == 1) {
                // Only the value 1 enables native logging; any other value or a missing key
                // disables it.
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "打开NativeLog");
                mAliVcMediaPlayer.enableNativeLog();
            } else {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "关闭NativeLog");
                mAliVcMediaPlayer.disableNativeLog();
            }
            mAliVcMediaPlayer.setConfigurationSuccess();
        }

        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "play url = " + videoLivePlayConfiguration.getPlayPath());

        mAliVcMediaPlayer.prepareAndPlay(videoLivePlayConfiguration.getPlayPath());
    }

    @Override
    public void pause() throws BaseVideoLiveError {

        // The flag is set before the null check, so it records the request even when no player
        // exists yet.
        pauseFlag.set(true);

        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@pause");
        if (null != mAliVcMediaPlayer) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@pause... info : "
                    + "isPlaying=" + mAliVcMediaPlayer.isPlaying()
                    + " , getDuration = " + mAliVcMediaPlayer.getDuration());
            // Only a player that reports isPlaying() is paused, so pausing while it is preparing
            // or buffering leaves it untouched.
            if (null != mAliVcMediaPlayer && mAliVcMediaPlayer.isPlaying()) {
                mAliVcMediaPlayer.pause();
            }
        }
    }

    @Override
    public void resume() throws BaseVideoLiveError {

        pauseFlag.set(false);

        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@resume...");
        if (null != mAliVcMediaPlayer) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@resume... info : "
                    + "isPlaying=" + mAliVcMediaPlayer.isPlaying()
                    + " , getDuration = " + mAliVcMediaPlayer.getDuration());
            // play() is forwarded only when the player reports it is not playing; a player that is
            // already playing is left alone.
            if (!mAliVcMediaPlayer.isPlaying()) {
                if (!videoLivePlayConfiguration.containsKey("KEY_ALLOW_MOBILE_NET")) {

                }
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "mAliVcMediaPlayer.play()");
                mAliVcMediaPlayer.play();
            }
        }
    }

    @Override
    public void stop() throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@stop");
        if (null != mAliVcMediaPlayer) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "mAliVcMediaPlayer.stop()");
            // The player's onStopped callback in turn notifies every state listener through
            // onLiveStopPlay.
            mAliVcMediaPlayer.stop();
        }
    }

    @Override
    public void reset() throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@reset");
        if (null != mAliVcMediaPlayer) {
            // Stops first only when the player is playing, then always resets; the player instance
            // and its configuration flag are kept.
            if (mAliVcMediaPlayer.isPlaying()) {
                mAliVcMediaPlayer.stop();
            }
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "mAliVcMediaPlayer.reset()");
            mAliVcMediaPlayer.reset();
        }
    }

    @Override
    public int getDuration() {
        // A KEY_MEDIA_TPYE of 0 or a missing KEY_MEDIA_TPYE (live) reports Integer.MAX_VALUE as
        // the duration, since a live stream has no end.
        if (null != getVideoLivePlayConfiguration() &&
                (!getVideoLivePlayConfiguration().containsKey("KEY_MEDIA_TPYE") ||
                        (int) getVideoLivePlayConfiguration().get("KEY_MEDIA_TPYE") == 0)) {
            return Integer.MAX_VALUE;
        }
        // Any KEY_MEDIA_TPYE other than 0, e.g. 1 or 2, or a null configuration falls through to
        // here and returns the player's duration, or 0 when no player exists.
        return (null == mAliVcMediaPlayer) ? 0 : mAliVcMediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        // Live (KEY_MEDIA_TPYE 0 or missing) always reports position 0.
        if (null != getVideoLivePlayConfiguration() &&
                (!getVideoLivePlayConfiguration().containsKey("KEY_MEDIA_TPYE") ||
                        (int) getVideoLivePlayConfiguration().get("KEY_MEDIA_TPYE") == 0)) {
            return 0;
        }
        // A KEY_MEDIA_TPYE of 1 or 2, or a null configuration, reads the player's position
        // instead, with 0 when no player exists.
        return null != mAliVcMediaPlayer ? mAliVcMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(float progress) throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@seekTo");
        if (null != mAliVcMediaPlayer) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "mAliVcMediaPlayer.reset()");
            if (videoLivePlayConfiguration.containsKey("KEY_MEDIA_TPYE") &&
                    (int) videoLivePlayConfiguration.get("KEY_MEDIA_TPYE") == 1) {
                // progress is a percentage of the duration: a duration of 200000 with progress 25
                // gives 200000 * 25 * 0.01 = 50000, and the int cast truncates any fraction toward
                // zero.
                int destPos = (int) (mAliVcMediaPlayer.getDuration() * progress * 0.01);
                mAliVcMediaPlayer.seekTo(destPos);
            }
        }
    }

    @Override
    public void seekTo(int position) throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@seekTo");
        if (null != mAliVcMediaPlayer) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "mAliVcMediaPlayer.reset()");
            if (videoLivePlayConfiguration.containsKey("KEY_MEDIA_TPYE") &&
                    (int) videoLivePlayConfiguration.get("KEY_MEDIA_TPYE") == 1) {
                // The position is passed to the player unchanged, and only for KEY_MEDIA_TPYE 1;
                // for live playback the call is silently ignored.
                mAliVcMediaPlayer.seekTo(position);
            }
        }
    }

    @Override
    public void setPlaySpeed(float speed) throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@setPlaySpeed");
        if (null != mAliVcMediaPlayer) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "mAliVcMediaPlayer.reset()");
            if (videoLivePlayConfiguration.containsKey("KEY_MEDIA_TPYE") &&
                    (int) videoLivePlayConfiguration.get("KEY_MEDIA_TPYE") == 1) {
                // Speed changes are forwarded only for KEY_MEDIA_TPYE 1; any other value or a
                // missing key ignores the call.
                mAliVcMediaPlayer.setPlaySpeed(speed);
            }
        }
    }

    @Override
    public void enableHardwareAccelerate(boolean enable) {
    }

    @Override
    public void startRecord(String filePath) throws BaseVideoLiveError {

    }

    @Override
    public void stopRecord() {

    }

    @Override
    public synchronized void destoryPlayer() throws BaseVideoLiveError {
        // synchronized so two concurrent calls cannot both destroy the same player; the display is
        // destroyed and the player is stopped before the native destroy, and clearing the field
        // makes a second call only log.
        if (null != mAliVcMediaPlayer) {
            videoLiveDisplay.destory();
            stop();
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@destoryPlayer mAliVcMediaPlayer.destroy()");
            mAliVcMediaPlayer.destroy();
            mAliVcMediaPlayer = null;
        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@destoryPlayer mAliVcMediaPlayer is null");
        }
    }

    @Override
    public boolean isPlaying() {
        return (null != mAliVcMediaPlayer) ? mAliVcMediaPlayer.isPlaying() : false;
    }

    @Override
    public void onNetWorkChange(Object eventObject) {
        // On WiFi the mere presence of KEY_ALLOW_AUTO_CONNECTION, whatever its value, triggers
        // reset() then play(); on mobile data, pause() runs unless KEY_ALLOW_MOBILE_NET is
        // present. Errors are printed, not rethrown, and the super call always runs afterward.
        if (eventObject instanceof ConnectivityChanged) {
            ConnectivityStatus connectivityStatus = ((ConnectivityChanged) eventObject).getConnectivityStatus();
            if (connectivityStatus == ConnectivityStatus.WIFI_CONNECTED) {
                try {
                    if (videoLivePlayConfiguration.containsKey("KEY_ALLOW_AUTO_CONNECTION")) {
                        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "自动链接");
                        reset();
                        play();
                    }
                } catch (BaseVideoLiveError e) {
                    e.printStackTrace();
                }
            } else if ((connectivityStatus == ConnectivityStatus.MOBILE_CONNECTED)) {
                try {
                    if (!videoLivePlayConfiguration.containsKey("KEY_ALLOW_MOBILE_NET")) {
                        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "停止");
                        pause();
                    }
                } catch (BaseVideoLiveError e) {
                    e.printStackTrace();
                }
            }
        }
        super.onNetWorkChange(eventObject);
    }

    @Override
    public void onSurfaceCreated(Surface surface, SurfaceHolder holder) {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@SurfaceCreated");
        // An existing player, e.g. after the surface was recreated, only gets the new surface
        // bound; otherwise play() builds and starts it, which is how playback begins once the
        // display is ready.
        if (null != mAliVcMediaPlayer) {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "SurfaceCreated 后台转前台，执行mAliVcMediaPlayer.setVideoSurface(surface)");
            mAliVcMediaPlayer.setVideoSurface(surface);
        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "SurfaceCreated 创建并启动播放器");
            try {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "SurfaceCreated play");
                this.play();
            } catch (BaseVideoLiveError error) {
                // Errors are logged instead of rethrown because this surface callback declares no
                // checked exceptions.
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), new BaseVideoLiveError("surfaceCreated play error"));
            } catch (Exception e) {
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), new BaseVideoLiveError("surfaceCreated play error: " + e.getMessage()));
            }
        }
    }

    @Override
    public void onSurfaceChanged(Surface surface, SurfaceHolder holder, int format, int width, int height) {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@SurfaceChanged");
        if (null != mAliVcMediaPlayer) {
            // Surface size changes are forwarded only while a player exists.
            mAliVcMediaPlayer.setSurfaceChanged();
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "@SurfaceDestroyed");
        if (null != mAliVcMediaPlayer) {
        }
    }

    @Override
    public void onPrepared() {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onPrepared ");
        if (null != getVideoLiveStateListeners()) {
            // Each listener receives onLivePrepared followed immediately by onLiveStartPlay, so
            // listeners see playback start as soon as preparation completes.
            for (VideoLiveStateListener videoLiveStateListener : getVideoLiveStateListeners()) {
                videoLiveStateListener.onLivePrepared(mAliVcMediaPlayer);
                videoLiveStateListener.onLiveStartPlay(mAliVcMediaPlayer);
            }
        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onPrepared getVideoLiveStateListeners() == null");
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Only the message is wrapped; errCode is not passed on to the error listeners.
        BaseVideoLiveError error = new BaseVideoLiveError(errMsg);
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onError : " + error.getMessage());
        if (null != getVideoLiveErrorListeners()) {
            for (VideoLiveErrorListener errorListener : getVideoLiveErrorListeners()) {
                errorListener.onError(error, mAliVcMediaPlayer);
            }
        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onError getVideoLiveStateListeners() == null");
        }
    }

    @Override
    public void onInfo(int type, int extra) {
        // The info codes are identified only by the log labels here: 100 notifies state listeners,
        // 104 notifies error listeners, 101 and 102 map to loading and start-play, while 3, 105
        // and any other code are only logged.
        switch (type) {
            case 3:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_VIDEO_RENDERING_START");
                break;
            case 105:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_BUFFERING_PROGRESS");
                break;
            case 100:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_UNKNOW");
                if (null != getVideoLiveStateListeners()) {
                    for (VideoLiveStateListener videoLiveStateListener : getVideoLiveStateListeners()) {
                        videoLiveStateListener.onLiveStateChange(mAliVcMediaPlayer, 100, "未知");
                    }
                }
                break;
            case 104:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_NETWORK_ERROR");
                if (null != getVideoLiveErrorListeners()) {
                    for (VideoLiveErrorListener errorListener : getVideoLiveErrorListeners()) {
                        // This network error passes null as the player argument, unlike onError,
                        // which passes the current player.
                        errorListener.onError(new BaseVideoLiveError("MEDIA_INFO_NETWORK_ERROR"), null);
                    }
                }
                break;
            case 101:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_BUFFERING_START");
                if (null != getVideoLiveStateListeners()) {
                    for (VideoLiveStateListener videoLiveStateListener : getVideoLiveStateListeners()) {
                        videoLiveStateListener.onLiveLoading(mAliVcMediaPlayer);
                    }
                }
                break;
            case 102:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onInfo : MEDIA_INFO_BUFFERING_END");


                if (null != getVideoLiveStateListeners()) {
                    for (VideoLiveStateListener videoLiveStateListener : getVideoLiveStateListeners()) {
                        // Buffering end reuses onLiveStartPlay, the same event onPrepared sends,
                        // so listeners cannot tell a resumed stall from a first start.
                        videoLiveStateListener.onLiveStartPlay(mAliVcMediaPlayer);
                    }
                }
                break;
            default:
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onInfo : what = " + type);
                break;

        }
    }

    @Override
    public void onCompleted() {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onCompleted ");
        if (null != getVideoLiveStateListeners()) {
            for (VideoLiveStateListener videoLiveStateListener : getVideoLiveStateListeners()) {
                // Each state listener receives onLiveCompleted with the current player; with no
                // listener list, only a log line is written.
                videoLiveStateListener.onLiveCompleted(mAliVcMediaPlayer);
            }
        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onCompleted getVideoLiveStateListeners() == null");
        }
    }

    @Override
    public void onStopped() {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onStopped ");
        if (null != getVideoLiveStateListeners()) {
            for (VideoLiveStateListener videoLiveStateListener : getVideoLiveStateListeners()) {
                // Each state listener receives onLiveStopPlay with the current player.
                videoLiveStateListener.onLiveStopPlay(mAliVcMediaPlayer);
            }
        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onStopped getVideoLiveStateListeners() == null");
        }
    }

    @Override
    public void onSeiUserUnregisteredData(String data) {
        LiveSdkDebugUtils.logd(getClass().getSimpleName(), "callback onSeiUserUnregisteredData: " + data);
        if (null != getVideoLiveSeiDataListeners()) {
            for (VideoLiveSeiDataListener videoLiveSeiDataListener : getVideoLiveSeiDataListeners()) {
                // The SEI string is forwarded unchanged to every SEI listener together with the
                // current player.
                videoLiveSeiDataListener.onLiveSeiData(mAliVcMediaPlayer, data);
            }
        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "onSeiUserUnregisteredData getVideoLiveSeiDataListeners() == null");
        }
    }

}
