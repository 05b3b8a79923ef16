/*
 * Wraps Android's MediaPlayer so that each lifecycle call first asks one shared MPState object
 * whether the call is allowed, throws IllegalStateException with a readable message if not, and
 * otherwise records the resulting state as an integer code. State changes started by the player
 * itself (preparation finishing, completion, errors) are recorded by wrapping the listeners
 * registered through this class, so MPState only sees them if the caller registers those listeners
 * here. Position and duration reads are cached and copied into MPState, so a read that is not
 * allowed returns the last known value instead of failing. setDisplay and setSpeed return quietly
 * when not allowed. Callers follow the usual MediaPlayer order: setDataSource, prepare or
 * prepareAsync, then start, pause, stop or seekTo, and release last.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.nd.sdp.ele.android.video.common.util.VideoCommonUtil;
import com.nd.sdp.ele.android.video.engine.mp.util.AnrTransformerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import rx.Observable;

/**
 * 核心功能：
 * 1.SafeMediaPlayer 功能和 MediaPlayer 一致，添加了每次调用前对状态的判断以及不合法状态的提示
 */
public class SafeMediaPlayer extends MediaPlayer {
    private MPState mMPState;
    /**
     * Last values read from the underlying player; they stay 0 until a read is allowed.
     */
    int currentPosition;
    int duration;

    public SafeMediaPlayer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void reset() {
        //防护式编程：在reset方法执行前，先判断播放器状态是否能支持reset操作
        if (!getMPState().enableReset()) {
            throw new IllegalStateException(getIllegalStateDesc("reset"));
        }
        //置当前状态为IDLE
        getMPState().setCurrentState(0);
        // The state becomes 0 before super.reset runs, so it stays 0 even if super.reset throws.
        super.reset();
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        //防护式编程：在setDataSource方法执行前，先判断播放器状态是否能支持setDataSource操作
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        // The state is recorded only after super succeeds, so an IOException or other failure
        // leaves the previous state in place; every overload below follows the same pattern.
        super.setDataSource(context, uri);
        //调用setDataSource后，媒体播放器的状态会变为INITIALIZED状态，进行状态的维护
        getMPState().setCurrentState(1);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        super.setDataSource(context, uri, headers);
        getMPState().setCurrentState(1);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        super.setDataSource(path);
        getMPState().setCurrentState(1);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        super.setDataSource(fd);
        getMPState().setCurrentState(1);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        super.setDataSource(fd, offset, length);
        getMPState().setCurrentState(1);
    }

    @Override
    public void setDataSource(MediaDataSource dataSource) throws IllegalArgumentException, IllegalStateException {
        if (!getMPState().enableSetDataSource()) {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
        super.setDataSource(dataSource);
        getMPState().setCurrentState(1);
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        //防护式编程：在prepare方法执行前，先判断播放器状态是否能支持prepare操作
        if (!getMPState().enablePrepare()) {
            throw new IllegalStateException(getIllegalStateDesc("prepare"));
        }
        // Code 3 is recorded before the blocking prepare, so if prepare throws, MPState still
        // reports 3.
        getMPState().setCurrentState(3);
        super.prepare();

    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        //防护式编程：在prepareAsync方法执行前，先判断播放器状态是否能支持prepareAsync操作
        if (!getMPState().enablePrepare()) {
            throw new IllegalStateException(getIllegalStateDesc("prepare"));
        }
        // prepareAsync records 2 and relies on the wrapped OnPreparedListener to move to 3 later;
        // without a listener set through this class, the state stays 2.
        getMPState().setCurrentState(2);
        super.prepareAsync();
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                // The state is updated before the caller's listener runs, so calls made inside the
                // callback (for example start) pass the state check. A null listener causes a
                // NullPointerException when the event fires.
                getMPState().setCurrentState(3);
                listener.onPrepared(mp);
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (!getMPState().enableStart()) {
            throw new IllegalStateException(getIllegalStateDesc("start"));
        }
        getMPState().setCurrentState(4);
        super.start();

    }

    @Override
    public void pause() throws IllegalStateException {
        if (!getMPState().enablePause()) {
            throw new IllegalStateException(getIllegalStateDesc("pause"));
        }
        getMPState().setCurrentState(5);
        super.pause();
    }

    @Override
    public void stop() throws IllegalStateException {
        if (!getMPState().enableStop()) {
            throw new IllegalStateException(getIllegalStateDesc("stop"));
        }
        getMPState().setCurrentState(6);
        super.stop();
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                // Same pattern: 7 on completion and 9 on error are recorded before delegating, and
                // onError returns whatever the caller's listener returns.
                getMPState().setCurrentState(7);
                listener.onCompletion(mp);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        super.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                getMPState().setCurrentState(9);
                return listener.onError(mp, what, extra);
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // Passes the listener through unwrapped, because buffering updates do not change the
        // tracked state.
        super.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        super.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
                getInfo(mp, what, extra);
                // Any info event, whatever its what code, marks playback as started.
                getMPState().setStartPlayed(true);
                return listener.onInfo(mp, what, extra);
            }
        });
    }

    @Override
    public void release() {
        //防护式编程：在release方法执行前，先判断播放器状态是否能支持release操作
        if (!getMPState().enableRelease()) {
            throw new IllegalStateException(getIllegalStateDesc("release"));
        }
        // Code 8 is recorded before super.release, so the check in any later call sees the
        // released state.
        getMPState().setCurrentState(8);
        super.release();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        if (!getMPState().enableSeekTo()) {
            throw new IllegalStateException(getIllegalStateDesc("seekTo"));
        }
        // Seeking is checked but changes no state code.
        super.seekTo(msec);
    }

    @Override
    public int getCurrentPosition() {
        if (getMPState().enableGetCurrentPosition()) {
            // When reading is not allowed, the cached value is returned. For example, after a read
            // of 5000 ms and then a stop, 5000 keeps being returned.
            currentPosition = super.getCurrentPosition();
            getMPState().setCurrentTime(currentPosition);
        }

        return currentPosition;
    }

    @Override
    public int getDuration() {
        if (getMPState().enableGetDuration()) {
            // Same caching as getCurrentPosition; the fresh value is also stored as the total time
            // in MPState.
            duration =  super.getDuration();
            getMPState().setTotalTime(duration);
            return duration;
        }
        return duration;
    }

    @Override
    public void setDisplay(final SurfaceHolder sh) {
        if (!getMPState().enableSetDisplay()) {
            // Unlike the lifecycle calls, a disallowed setDisplay returns quietly instead of
            // throwing.
            return;
        }
        //通过rxjava执行setDisplay，并套用anr超时处理
        Observable.<Void>defer(() -> {
            // The qualified super call is needed because a plain super inside the lambda would not
            // refer to MediaPlayer; errors delivered to the subscriber are dropped by the empty
            // error callback.
            SafeMediaPlayer.super.setDisplay(sh);
            return null;
        }).compose(AnrTransformerUtil.<Void>getAnrTransformer()).subscribe(aVoid -> {
        }, throwable -> {
        });
    }

    public void setSpeed(float speed) {
        // Does nothing when the platform check says speed is unsupported or the state does not
        // allow it.
        if (!VideoCommonUtil.isMpSupportSpeed() || !getMPState().enableSetSpeed()) {
            return;
        }

        try {
            // Reads the current params and changes only the speed, so the other playback settings
            // are written back unchanged; a rejected speed or state is ignored.
            PlaybackParams playbackParams = getPlaybackParams();
            playbackParams.setSpeed(speed);
            setPlaybackParams(playbackParams);
        } catch (IllegalStateException | IllegalArgumentException ignore) {
        }
    }

    public float getSpeed() {
        // Falls back to normal speed 1.0 when speed is unsupported or the params cannot be read in
        // the current state.
        if (!VideoCommonUtil.isMpSupportSpeed()) {
            return 1.0f;
        }
        try {
            return getPlaybackParams().getSpeed();
        } catch (IllegalStateException ignore) {
        }
        return 1.0f;
    }

    /**
     * 判断MediaPlayer是否处于播放或暂停状态
     */
    public boolean isPlayed() {
        // 4 and 5 are the codes written by start and pause.
        if (getMPState().getCurrentState() == 4 || getMPState().getCurrentState() == 5) {
            return true;
        }
        return false;
    }

    private String getIllegalStateDesc(String api) {
        // Builds messages such as "<MPState text> --> start 不合法", naming the rejected API after
        // the state's own description.
        StringBuilder builder = new StringBuilder(getMPState().toString());
        builder.append(" --> ");
        builder.append(api);
        builder.append(" 不合法");
        return builder.toString();
    }

    /**
     * Synchronized lazy creation means only one MPState exists per player, even when first reached
     * from listener threads; every check and update goes through here.
     */
    public synchronized MPState getMPState() {
        if (mMPState == null) {
            mMPState = new MPState();
        }
        return mMPState;
    }

    private void getInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            default:
                break;
        }
    }
}
