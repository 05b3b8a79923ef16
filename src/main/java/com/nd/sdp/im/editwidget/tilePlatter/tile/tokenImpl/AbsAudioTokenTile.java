/*
 * An audio tile that plays and stops its file through the shared AudioRecordPlayer singleton, and
 * downloads the file first when it is not on disk. The two click hooks split the work: an existing
 * path toggles playback, and a missing file starts a download whose progress goes to the view,
 * cast to ITileViewDownloadProgress. mIsPlaying is the playback state, and the player callbacks in
 * mConfig flip it and forward each change to the view, cast to IAudioView. Pause, destroy and
 * removal all stop the player, because it is one instance shared by every tile.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IAudioView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;

import java.io.File;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 音频Tile：点击本地文件播放/停止，文件不存在时先下载
 */
public abstract class AbsAudioTokenTile extends AbsTokenTile {
    /**
     * Set to true only by the onPlayerStart callback and cleared by the stop and completion
     * callbacks; doPlayAudio does not touch it.
     */
    protected boolean mIsPlaying = false;
    /**
     * Each playVoice call is handed this config, so these callbacks are where the tile learns the
     * real player state.
     */
    protected AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig.Builder()
            .setAudioRecordPlayerCallback(new PlayerCallBack() {
                @Override
                public void onPlayerStart() {
                    // The guard makes repeated start notifications update the view only once.
                    if (!mIsPlaying) {
                        mIsPlaying = true;
                        ((IAudioView) mView).onPlayStart();
                    }

                }

                @Override
                public void onPlayerPause() {
                }

                @Override
                public void onPlayerStop() {
                    // Only a tile that was playing switches its view back to idle, so a stop while
                    // already idle does nothing.
                    if (mIsPlaying) {
                        mIsPlaying = false;
                        ((IAudioView) mView).onPlayStop();
                    }
                }

                @Override
                public void onPlayerCompletion() {
                    // Completion clears the flag unconditionally and uses the distinct
                    // onPlayCompleted view callback.
                    mIsPlaying = false;
                    ((IAudioView) mView).onPlayCompleted();
                }

                @Override
                public void onPlayModeChange() {

                }
            }).build();

    /**
     * @see AbsTokenTile#AbsTokenTile(Context pContext, IPlatter pContainer, File)
     */
    public AbsAudioTokenTile(@NonNull Context pContext,
                             @NonNull IPlatter pContainer,
                             @NonNull File fRaw) {
        super(pContext, pContainer, fRaw);
    }

    /**
     * @see AbsTokenTile#AbsTokenTile(Context pContext, IPlatter pContainer, File, ITileRemovedListener)
     */
    public AbsAudioTokenTile(@NonNull Context pContext,
                             @NonNull IPlatter pContainer,
                             @NonNull File fRaw,
                             @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, fRaw, pRemoveListener);
    }

    /**
     * @see AbsTokenTile#AbsTokenTile(Context pContext, IPlatter pContainer, String)
     */
    public AbsAudioTokenTile(@NonNull Context pContext,
                             @NonNull IPlatter pContainer,
                             @NonNull String pUri) {
        super(pContext, pContainer, pUri);
    }

    /**
     * @see AbsTokenTile#AbsTokenTile(Context, IPlatter, String, ITileRemovedListener)
     */
    public AbsAudioTokenTile(@NonNull Context pContext,
                             @NonNull IPlatter pContainer,
                             @NonNull String pUri,
                             @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pUri, pRemoveListener);
    }

    /**
     * A click toggles playback: while playing it stops, otherwise it plays pPath. The flag is not
     * cleared here; it changes only in the mConfig callbacks.
     */
    @Override
    protected void procClickOnExistFile(@NonNull String pPath) {
        if (mIsPlaying) {
            AudioRecordPlayer.INSTANCE.stop();
        } else if (!mIsPlaying) {
            doPlayAudio(pPath);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stop runs only when this tile believes it is playing, so pausing an idle tile leaves
        // audio from other tiles running.
        if (mIsPlaying) {
            AudioRecordPlayer.INSTANCE.stop();
        }
    }

    /**
     * The download is only reported to the view; playback does not start when it finishes, so the
     * user must click again to play.
     */
    @Override
    protected void procClickOnNotExistFile() {
        ((ITileViewDownloadProgress) getView()).onDownloadStart();

        // The download runs on the io scheduler and its events are moved to the main thread,
        // because each one updates the view.
        getDownloadObservable(getContext()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadProgress>() {
                    @Override
                    public void onCompleted() {
                        ((ITileViewDownloadProgress) getView()).onDownloadCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((ITileViewDownloadProgress) getView()).onDownloadError(throwable);
                    }

                    @Override
                    public void onNext(DownloadProgress pDownloadProgress) {
                        ((ITileViewDownloadProgress) getView()).onDownloadProgress(pDownloadProgress.getProgress());
                    }
                });
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Stops unconditionally, so whatever the shared player is playing, even audio started
        // elsewhere, is stopped.
        AudioRecordPlayer.INSTANCE.stop();
    }

    @Override
    public void onRemoved(View pView) {
        // Playback is stopped before the parent's removal handling runs.
        AudioRecordPlayer.INSTANCE.stop();
        super.onRemoved(pView);
    }

    /**
     * Stopping first means only one clip plays at a time through the singleton. The view is told
     * directly that playback started, which can repeat the later callback notice; a guarded view
     * such as AbsAudioTokenTileView ignores the repeat.
     */
    protected void doPlayAudio(String pAbsFilePath) {
        AudioRecordPlayer.INSTANCE.stop();
        AudioRecordPlayer.INSTANCE.playVoice(mContext, pAbsFilePath, mConfig);
        ((IAudioView) mView).onPlayStart();
    }
}
