/*
 * Plays one audio clip at a time through a single shared MediaPlayer, held by the enum's only
 * constant. playVoice stores the context and a play-mode strategy from the config and opens that
 * strategy. reStartMusic then resets, loads and prepares the clip on an IO thread and starts it on
 * the main thread. The strategy reports route changes through mModeChangeCallBack, which updates
 * screen handling and reloads the clip. mPath marks the clip in flight, and the subscriber field
 * blocks a second load while one is pending; pause, stop, completion and a load failure all clear
 * mPath and restore background audio.
 */
package com.nd.android.common.widget.player;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy.IPlayModeStrategy;
import com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy.PlayModeSwitchCallBack;
import com.nd.android.common.widget.player.dialog.MarkDialog;
import com.nd.android.common.widget.player.utils.AudioPlayerUtils;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public enum AudioRecordPlayer {

    INSTANCE;

    /**
     * Context from the latest playVoice call, used for the screen flag, the mark dialog and the
     * strategy, and cleared by stopAndRelease.
     */
    private Context mContext;
    private MediaPlayer mMediaPlayer;
    private String mPath;
    /**
     * Subscription of the current load; while it is not unsubscribed, reStartMusic returns without
     * doing anything.
     */
    private Subscription subscriber;
    /**
     * Called by the strategy when the audio route changes; in DefaultPlayModeStrategy, duplex is
     * true only for the earpiece call mode.
     */
    private PlayModeSwitchCallBack mModeChangeCallBack = new PlayModeSwitchCallBack() {

        @Override
        public void change(boolean duplex) {
            // The screen is kept on only for a non-duplex route that the strategy reports as
            // speakerphone, which in DefaultPlayModeStrategy includes a wired headset; otherwise
            // makeScreenOff shows the mark dialog while playback runs.
            if (!duplex && mModeStrategy != null && mModeStrategy.isSpeakerphoneOn()) {
                keepScreenOn();
            } else {
                makeScreenOff();
            }
            if (mPlayerCallback != null) {
                mPlayerCallback.onPlayModeChange();
            }

            // Reloads the clip from the start. Duplex true skips reopening the strategy and waits
            // 2000 ms before loading; false reopens it with the stored context.
            reStartMusic(duplex);
        }
    };
    private IPlayModeStrategy mModeStrategy;
    private PlayerCallBack mPlayerCallback;
    private MarkDialog mMarkDialog;

    AudioRecordPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion is handled only while a strategy is set, so after stopAndRelease
                // nulls it, a finishing clip triggers no callbacks.
                if (mModeStrategy != null) {
                    mPath = null;
                    setBackgroundMusicPlay();
                    if (mPlayerCallback != null) {
                        mPlayerCallback.onPlayerCompletion();
                    }
                    releaseScreenOn();
                }
            }
        });
    }

    /**
     * 播放音频
     *
     * @param pPath 播放的地址
     */
    public void playVoice(@NonNull Context context, @NonNull String pPath, @Nullable AudioRecordPlayerConfig config) {
        mContext = context;
        if (mContext == null) {
            throw new IllegalArgumentException("Context is not null!");
        }
        // A null config gets a fresh default, which supplies a no-op callback and a new
        // DefaultPlayModeStrategy.
        if (config == null) {
            config = new AudioRecordPlayerConfig.Builder().build();
        }
        this.mPlayerCallback = config.getAudioRecordPlayerCallback();
        // The true passed here is paired with the false passed in setBackgroundMusicPlay when
        // playback ends.
        PauseBackgroundMusicUtil.muteAudioFocus(mContext, true);
        // The previous strategy is closed with false, which in DefaultPlayModeStrategy unregisters
        // its receivers and sensor listener but leaves the audio mode and Bluetooth SCO as they
        // are.
        if (mModeStrategy != null)
            mModeStrategy.closeMode(false);

        mModeStrategy = config.getModeStrategy();

        // Closes the incoming strategy before reStartMusic opens it; a DefaultPlayModeStrategy
        // that was never opened has no context, so this only logs a warning.
        mModeStrategy.closeMode(false);

        // mPath is set before loading, so isPlaying(pPath) is already true while the clip
        // prepares.
        this.mPath = pPath;

        // A load still pending for an earlier clip is cancelled, so reStartMusic does not drop
        // this request.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        reStartMusic(false);
    }

    /**
     * Pausing keeps the player prepared but clears mPath, so isPlaying reports false and a later
     * playVoice reloads the clip from the start instead of resuming.
     */
    public void pause() {
        cancelDialog();
        if (isMediaPlaying()) {
            mMediaPlayer.pause();
            mPlayerCallback.onPlayerPause();
            setBackgroundMusicPlay();
        }
        releaseScreenOn();
        mPath = null;
        // Cancels a load still preparing so it cannot start after the pause.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
    }

    public void stop() {
        cancelDialog();

        // Does nothing unless there is no strategy, the strategy reports speakerphone, the
        // activity is finishing or the screen is locked; in earpiece mode with the screen
        // unlocked, the clip keeps playing.
        if (mModeStrategy == null || mModeStrategy.isSpeakerphoneOn() || isFinishing() || AudioPlayerUtils.isScreenLock(mContext)) {
            if (isMediaPlaying()) {
                mMediaPlayer.stop();
                // reset returns the player to idle so the next reStartMusic can set a new data
                // source.
                mMediaPlayer.reset();
                setBackgroundMusicPlay();
                if (mPlayerCallback != null) {
                    mPlayerCallback.onPlayerStop();
                }
            }
            releaseScreenOn();
            mPath = null;
            // The callback is dropped, so events after stop notify no one until playVoice sets a
            // new one.
            mPlayerCallback = null;
            if (subscriber != null) {
                subscriber.unsubscribe();
            }
        }

    }

    public void stopAndRelease() {
        IPlayModeStrategy strategy = mModeStrategy;
        // Without a strategy, stop() also runs in earpiece mode.
        mModeStrategy = null;
        stop();
        // closeMode(true) also resets the audio mode to normal and ends Bluetooth SCO in
        // DefaultPlayModeStrategy; the strategy is not kept, so the next playVoice takes a new one
        // from its config.
        if (strategy != null) {
            strategy.closeMode(true);
        }
        // Cleared last because stop still needs the context for the finishing and screen-lock
        // checks and to clear the screen flag.
        mContext = null;
    }

    /**
     * MediaPlayer.isPlaying can throw in some player states; any exception counts as not playing.
     */
    private boolean isMediaPlaying() {
        boolean isPlaying = false;
        try {
            isPlaying = mMediaPlayer.isPlaying();
        } catch (Exception e) {
        }

        return isPlaying;
    }

    /**
     * 音频是否在音频播放中
     *
     * @param pPath 文件路径
     * @return true，音频在播放中
     */
    public boolean isPlaying(String pPath) {
        // Matches the requested path, not the player state: true from playVoice until completion,
        // pause, stop or a load error clears mPath.
        return mPath != null && mPath.equals(pPath);
    }


    /**
     * Undoes playVoice's setup by closing the strategy without touching Bluetooth and passing
     * false to muteAudioFocus.
     */
    private void setBackgroundMusicPlay() {
        if (mModeStrategy != null)
            mModeStrategy.closeMode(false);
        if (mContext != null)
            PauseBackgroundMusicUtil.muteAudioFocus(mContext, false);
    }


    private void reStartMusic(final boolean isModeChange) {
        // A route change that arrives while a load is pending is ignored, not queued.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            return;
        }

        if (mMediaPlayer == null) {
            return;
        }

        // Only a fresh play or a non-duplex route change reopens the strategy; a duplex change
        // keeps it as it is.
        if (!isModeChange && mContext != null) {
            mModeStrategy.openPlayMode(mContext, mModeChangeCallBack);
        }

        subscriber = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    if (isModeChange) {
                        Thread.sleep(2000);
                    }
                    // The player may be playing, paused or prepared from the last clip, and
                    // setDataSource accepts only an idle player, so it is reset first.
                    mMediaPlayer.reset();


                    mMediaPlayer.setDataSource(mPath);
                    mMediaPlayer.prepare();
                    // onNext fires only after a successful prepare; a load failure goes to onError
                    // and an interrupt completes, so start is never called on an unprepared player.
                    subscriber.onNext(null);
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                } catch (SecurityException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Runs on the main thread once prepare has succeeded.
                        mMediaPlayer.start();
                        if (mPlayerCallback != null) {
                            mPlayerCallback.onPlayerStart();
                        }
                        keepScreenOn();
                        // Here subscriber is the field, not the OnSubscribe parameter;
                        // unsubscribing it marks the load as finished so the next reStartMusic is
                        // not blocked.
                        subscriber.unsubscribe();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load clears the path, gives back background audio and reports
                        // onPlayerStop.
                        mPath = null;
                        setBackgroundMusicPlay();
                        if (mPlayerCallback != null) {
                            mPlayerCallback.onPlayerStop();
                        }
                    }
                });
    }

    private void keepScreenOn() {
        cancelDialog();
        if (mContext != null && mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Shows the mark dialog only for a non-finishing activity that is currently playing; it leaves
     * the window flags unchanged.
     */
    private void makeScreenOff() {
        if (isFinishing()) {
            return;
        }
        if (!(mContext instanceof Activity)) {
            return;
        }
        if (!isMediaPlaying()) {
            return;
        }
        if (mMarkDialog == null) {
            // Built from the stored activity context.
            mMarkDialog = new MarkDialog(mContext);
        }
        mMarkDialog.show();
    }

    private void cancelDialog() {
        if (mMarkDialog != null) {
            if (mMarkDialog.isShowing()) {
                mMarkDialog.cancel();
            }
            // Dropped after cancel, so the next makeScreenOff builds a new dialog with the current
            // context.
            mMarkDialog = null;
        }
    }

    private void releaseScreenOn() {
        if (mContext != null && mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private boolean isFinishing() {
        return mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }

    /**
     * Volume keys go to the strategy only while audio plays; otherwise false lets the caller
     * handle the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isMediaPlaying()) {
            return false;
        }
        if (mModeStrategy != null) {
            return mModeStrategy.onKeyDown(keyCode, event);
        }
        return false;

    }

}
