/*
 * Shows one alarm video attachment as a read-only tile on top of DefaultIMVideoTile. The
 * constructor passes the video and preview dentry IDs and the 160 size to the base class. It then
 * sets mThumbFile to keep the preview in the video folder, named by the preview's dentry ID, with
 * public scope. Clicking a missing video goes through TransmitInterceptManager, and downloadVideo
 * runs only if the interceptor continues, sending progress to the tile's view on the main thread.
 * Size and MD5 come from the AlarmContentVideo. Uploading is switched off.
 */
package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentVideo;
import com.nd.android.im.remind.ui.view.platter.utils.TmAlarmFileUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMVideoTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.im.transmit.interceptor.IInterceptorCallback;
import com.nd.sdp.im.transmit.interceptor.InterceptOptionsBuilder;
import com.nd.sdp.im.transmit.interceptor.TransmitInterceptManager;
import com.nd.smartcan.content.CsManager;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 视频组件
 *
 */

public class VideoTile extends DefaultIMVideoTile
{
    private AlarmContentVideo mData = null;

    /**
     * 初始化Tile共享数据
     *
     * @param pContext
     *            上下文
     * @param pContainer
     *            Tile容器
     */
    public VideoTile(@NonNull Context pContext, @NonNull IPlatter pContainer, AlarmContentVideo pData)
    {
        // Both pData and its preview must be non-null, since their dentry IDs are read before
        // anything else.
        super(pContext, pContainer, pData.getTrimDentryID(), pData.getPreview().getTrimDentryID(),
                CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        mData = pData;
        mThumbFile.setDentryID(mData.getPreview().getTrimDentryID());
        mThumbFile.setStoreFolder(TmAlarmFileUtils.getVideoFolder(getContext()));
        mThumbFile.setStoreName(mData.getPreview().getTrimDentryID());
        // Only the thumbnail gets the public scope; the tile itself reports scope 0 from getScope.
        mThumbFile.setScope(Uploadable.CSScope.Public.getValue());
        setEditable(false);
    }

    /**
     * 是否为系统通知
     */
    protected boolean isSystemAlert(){
        return false;
    }

    @Override
    protected void procClickOnNotExistFile() {
        // The download starts only from onContinue; a cancel leaves the tile unchanged.
        TransmitInterceptManager.getInstance().intercept(getContext(), new InterceptOptionsBuilder().type(1)
                .isSystemAlert(isSystemAlert())
                .callback(new IInterceptorCallback() {
                    @Override
                    public void onContinue() {
                        downloadVideo();
                    }

                    @Override
                    public void onCancel() {
							//空实现
                    }
                }).build());
	}

    /**
     * The tile's view must implement ITileViewDownloadProgress, or each of these casts throws
     * ClassCastException.
     */
    private void downloadVideo(){
        ((ITileViewDownloadProgress) getView()).onDownloadStart();

        getDownloadObservable(getContext())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<DownloadProgress>() {
                @Override
                public void onCompleted() {
                    ((ITileViewDownloadProgress) getView()).onDownloadCompleted();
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

    @Override
    public void initData()
    {
        super.initData();
    }

    @Override
    public long getSize()
    {
        return mData.getFileSize();
    }

    @Override
    public String getStoreFolder()
    {
        return TmAlarmFileUtils.getVideoFolder(getContext());
    }

    @Override
    public String getStoreName()
    {
        // Unlike FileTile, the video is stored under its dentry ID in the same folder as its
        // thumbnail. The thumbnail is named by the preview's dentry ID, so the two files stay
        // apart whenever those IDs differ.
        return getDentryID();
    }

    @Override
    public String getMD5() {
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
