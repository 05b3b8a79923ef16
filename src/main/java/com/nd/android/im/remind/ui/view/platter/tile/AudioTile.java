package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentAudio;
import com.nd.android.im.remind.ui.view.platter.utils.TmAlarmFileUtils;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;

import java.io.IOException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 语音组件：点击时播放，本地没有时先下载
 *
 */
public class AudioTile extends BaseTransmittableTile
{
    private AlarmContentAudio mData = null;
    private MediaPlayer mPlayer = null;

    public AudioTile(@NonNull Context pContext, @NonNull IPlatter pContainer, AlarmContentAudio pData)
    {
        super(pContext, pContainer, pData.getTrimDentryID());
        mData = pData;
        // Reminder attachments are shown read-only.
        setEditable(false);
    }

    public AlarmContentAudio getAudioContent()
    {
        return mData;
    }

    @Override
    protected void procClickOnExistFile(String pPath)
    {
        // A second click while playing stops the voice.
        if (mPlayer != null)
        {
            stop();
            return;
        }
        mPlayer = new MediaPlayer();
        try
        {
            mPlayer.setDataSource(pPath);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    stop();
                }
            });
            mPlayer.prepare();
            mPlayer.start();
        }
        catch (IOException | RuntimeException e)
        {
            stop();
        }
    }

    @Override
    protected void procClickOnNotExistFile()
    {
        ((ITileViewDownloadProgress) getView()).onDownloadStart();
        getDownloadObservable(getContext())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<DownloadProgress>() {
                @Override
                public void onCompleted() {
                    ((ITileViewDownloadProgress) getView()).onDownloadCompleted();
                    procClickOnExistFile(getPath());
                }

                @Override
                public void onError(Throwable e) {
                    ((ITileViewDownloadProgress) getView()).onDownloadError(e);
                }

                @Override
                public void onNext(DownloadProgress pDownloadProgress) {
                    ((ITileViewDownloadProgress) getView()).onDownloadProgress(pDownloadProgress.getProgress());
                }
            });
    }

    private void stop()
    {
        if (mPlayer != null)
        {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        stop();
    }

    @Override
    public long getSize()
    {
        return mData.getFileSize();
    }

    @Override
    public String getStoreFolder()
    {
        return TmAlarmFileUtils.getAudioFolder(getContext());
    }

    @Override
    public String getStoreName()
    {
        return getDentryID();
    }

    @Override
    public String getMD5()
    {
        return mData.getMD5();
    }

    @Override
    public boolean isNeedUpload()
    {
        return false;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable()
    {
        return null;
    }

    @Override
    public int getScope()
    {
        return 0;
    }
}
