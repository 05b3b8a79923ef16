/*
 * Shows one alarm file attachment as a read-only tile on top of DefaultIMFileTile. Name, MIME
 * type, size and MD5 come from the AlarmContentFile, and files are stored in the folder from
 * TmAlarmFileUtils. Clicking a file that is already on disk opens it, or shows a not-supported
 * message. Clicking a missing file first goes through TransmitInterceptManager and downloads only
 * if the interceptor continues, with progress sent to the tile's view. Uploading is switched off:
 * isNeedUpload is false, the upload observable is null and the scope is 0.
 */
package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentFile;
import com.nd.android.im.remind.ui.view.platter.utils.TmAlarmFileUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMFileTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.im.transmit.interceptor.IInterceptorCallback;
import com.nd.sdp.im.transmit.interceptor.InterceptOptionsBuilder;
import com.nd.sdp.im.transmit.interceptor.TransmitInterceptManager;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 文件组件
 *
 */
public class FileTile extends DefaultIMFileTile
{
    /**
     * Must be non-null: the constructor reads its dentry ID before storing it.
     */
    protected AlarmContentFile mData = null;

    /**
     * 初始化Tile共享数据
     *
     * @param pContext   上下文
     * @param pContainer Tile容器
     */
    public FileTile(@NonNull Context pContext, @NonNull IPlatter pContainer, AlarmContentFile pData)
    {
        super(pContext, pContainer, pData.getTrimDentryID());
        mData = pData;
        setEditable(false);
    }

    @Override
    protected void procClickOnExistFile(String pPath) {
        TmAlarmFileUtils.openFile(getContext(), pPath, getContext().getString(R.string.alarm_open_file_not_support));
    }


    /**
     * 是否为系统通知
     */
    protected boolean isSystemAlert(){
        return false;
    }

	@Override
	protected void procClickOnNotExistFile() {
		// The download starts only from onContinue; onCancel does nothing, so the tile stays in
		// its not-downloaded state.
		TransmitInterceptManager.getInstance().intercept(getContext(), new InterceptOptionsBuilder().type(1)
				.isSystemAlert(isSystemAlert())
				.callback(new IInterceptorCallback() {
					@Override
					public void onContinue() {
						downloadFile();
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
    private void downloadFile(){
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

    public String getMime()
    {
        return mData.getMime();
    }

    public String getContentFileName()
    {
        return mData.getName();
    }

    @Override
    public long getSize()
    {
        return mData.getFileSize();
    }

    @Override
    public String getStoreFolder()
    {
        return TmAlarmFileUtils.getFileFolder(getContext());
    }

    @Override
    public String getStoreName()
    {
        // Falls back to the dentry ID when the attachment has no name, so the stored file always
        // has a name.
        return TextUtils.isEmpty(mData.getName()) ? mDentryID : mData.getName();
    }

    /**
     * Returns the part after the first slash of the MIME type: "application/pdf" gives "pdf", a
     * value without a slash such as "pdf" is returned whole, and a null or empty MIME type gives
     * "".
     */
    public String getMimeExtension()
    {
    	String extension;
    	
    	if (TextUtils.isEmpty(getMime()))
    	{
    		extension = "";
    	}
    	else
    	{
	        int index = getMime().indexOf("/");
	        
	        if (index < 0)
	        {
	            extension = getMime();
	        }
	        else
	        {
	            extension = getMime().substring(index + 1, getMime().length());
	        }
    	}
    	
    	return extension;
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
