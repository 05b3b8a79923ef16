/*
 * Base for tiles whose content is fetched from remote storage and shown with download progress. A
 * tile is addressed either by an http URL or by a dentry ID with an optional service name, and
 * getDownloadUrl turns that into the address CSFileTransferManager downloads from.
 * getDownloadObservable first runs onDownloadStart on the main thread. It then streams the
 * transfer on an io thread and feeds progress, errors and completion back to the view on the main
 * thread. Clicks go to one of two empty hooks, depending on whether the local file exists.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.CSFileTransferManager;
import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.im.editwidget.utils.LogUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Tile的下载过程
 */
public abstract class BaseDownloadableTile extends BaseRemovableTile implements Downloadable {
    protected String mServiceName;
    protected String mDentryID = "";
    /**
     * Folder and file name of the local copy; nothing in this class assigns them, so getPath stays
     * empty unless a subclass fills them.
     */
    protected String mFolderName = "";
    protected String mFileName = "";
    protected long mFileSize = 0;
    protected String mMd5 = "";
    protected String mUrl = "";

    public BaseDownloadableTile(@NonNull Context pContext, @NonNull IPlatter pContainer) {
        super(pContext, pContainer);
    }

    public BaseDownloadableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pRemoveListener);
    }

    public BaseDownloadableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri) {
        super(pContext, pContainer);
        initUri(pUri);
    }

    public BaseDownloadableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pRemoveListener);
        initUri(pUri);
    }

    public BaseDownloadableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri, String serviceName) {
        super(pContext, pContainer);
        initUri(pUri, serviceName);
    }

    public BaseDownloadableTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pUri, String serviceName, @NonNull ITileRemovedListener pRemoveListener) {
        super(pContext, pContainer, pRemoveListener);
        initUri(pUri, serviceName);
    }

    protected void initUri(String pUri, String serviceName) {
        // The prefix check trims and lower-cases, but the URI is stored unchanged; a non-URL is
        // stored as a dentry ID after ParamUtils.checkStringNotEmpty.
        if (pUri.trim().toLowerCase().startsWith("http")) {
            mUrl = pUri;
        } else {
            mDentryID = ParamUtils.checkStringNotEmpty(pUri, "BaseDownloadableTile Can not work with empty dentry id");
        }
        mServiceName = serviceName;
    }

    /**
     * Leaves mServiceName null, so getDownloadUrl falls back to the fake_share service.
     */
    protected void initUri(String pUri) {
        if (pUri.trim().toLowerCase().startsWith("http")) {
            mUrl = pUri;
        } else {
            mDentryID = ParamUtils.checkStringNotEmpty(pUri, "BaseDownloadableTile Can not work with empty dentry id");
        }
    }

    @Override
    public void setView(ITileView pView) {
        // Rejecting other view types here is what the download callbacks rely on when they cast
        // the view to ITileViewDownloadProgress.
        if (!(pView instanceof ITileViewDownloadProgress)) {
            throw new IllegalArgumentException("Downloadable Tile Must work with ITileViewDownloadProgress");
        }

        super.setView(pView);
    }

    public String getPath() {
        return (!TextUtils.isEmpty(getStoreFolder()) && !TextUtils.isEmpty(getStoreName())) ? getStoreFolder() + File.separator + getStoreName() : "";
    }

    @Override
    public void onClick(View v) {
        // An empty path and a path whose file is missing both lead to procClickOnNotExistFile.
        if (!TextUtils.isEmpty(getPath())) {
            File f = new File(getPath());

            if (f.exists()) {//文件存在
                procClickOnExistFile(getPath());
                return;
            }
        }

        procClickOnNotExistFile();
    }

    protected void procClickOnExistFile(String pPath) {

    }

    protected void procClickOnNotExistFile() {

    }

    @Override
    public Observable<CSSession> getDownloadSessionObservable() {
        // Emits one null session item and then completes.
        return Observable.just(null);
    }

    @Override
    public Observable<DownloadProgress> getDownloadObservable(@NonNull Context pContext) {
        // This first stream emits nothing and only completes, so concatWith then subscribes the
        // real transfer; subscribing it on the main thread makes onDownloadStart run there before
        // any download work.
        return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
            @Override
            public void call(Subscriber<? super DownloadProgress> subscriber) {
                onDownloadStart();
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .concatWith(CSFileTransferManager.INSTANCE.getDownloadObservable(this, pContext).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<DownloadProgress>() {
                    @Override
                    public void call(DownloadProgress progress) {
                        // Runs on the main thread because of observeOn, as do the error and
                        // completion handlers below, while the transfer itself is subscribed on an
                        // io thread.
                        onDownloadProgress(progress);
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logs the current call stack before the view is told about the failure.
                        LogUtils.printInvokeStack();
                        onDownloadError(throwable);
                    }
                }).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        onDownloadCompleted();
                    }
                }));
    }

    @Override
    public String getDownloadUrl() {
        // A full URL wins. Otherwise a dentry ID becomes a URL with no size, unlike ThumbFile's
        // thumbnail URLs, and an empty ID yields an empty string.
        if (!TextUtils.isEmpty(mUrl)) {
            return mUrl;
        }

        if (TextUtils.isEmpty(mDentryID)) {
            return "";
        }

        if (TextUtils.isEmpty(mServiceName)) {
            return ClientImageUrl.downUrl("fake_share")
                    .dentryId(mDentryID)
                    .url();
        } else {
            return ClientImageUrl.downUrl(mServiceName)
                    .dentryId(mDentryID)
                    .url();
        }
    }

    @Override
    public long getSize() {
        return mFileSize;
    }

    @Override
    public String getStoreFolder() {
        return mFolderName;
    }

    @Override
    public String getStoreName() {
        return mFileName;
    }

    @Override
    public String getMD5() {
        return mMd5;
    }

    public String getDentryID() {
        return mDentryID;
    }

    /**
     * Precondition: a view must be set before the download observable is subscribed, since mView
     * is cast and used directly.
     */
    protected void onDownloadStart() {
        ((ITileViewDownloadProgress) mView).onDownloadStart();
    }

    protected void onDownloadProgress(DownloadProgress progress) {
        // Null progress items and a missing view are ignored; the integer progress goes straight
        // to the view.
        if (getView() != null && progress != null) {
            ((ITileViewDownloadProgress) mView).onDownloadProgress(progress.getProgress());
        }
    }

    protected void onDownloadCompleted() {
        if (getView() != null) {
            // The subclass hook runs before the view is told, so subclass state is updated first;
            // with no view, neither of them runs.
            procFileDownloadCompleted();
            ((ITileViewDownloadProgress) getView()).onDownloadCompleted();
        }
    }

    protected void procFileDownloadCompleted() {

    }

    protected void onDownloadError(Throwable pThrowable) {
        // Without a view the error is dropped here, but it still reaches the subscriber, because
        // doOnError does not consume it.
        if (getView() != null) {
            ((ITileViewDownloadProgress) getView()).onDownloadError(pThrowable);
        }
    }
}
