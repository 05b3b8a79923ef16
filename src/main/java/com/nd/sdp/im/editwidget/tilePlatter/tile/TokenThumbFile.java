/*
 * Thumbnail file for token-based transfer that reuses ThumbFile's constructors and state.
 * Downloads go through CSFileTransferManager, and this class records where the finished file was
 * written. The upload and session hooks, pause, service name and tag return null or do nothing
 * here, and concrete subclasses can override them.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.fileTokenTransmit.TokenUploadable;
import com.nd.sdp.im.editwidget.fileTokenTransmit.download.token.TokenDownloadable;
import com.nd.sdp.im.editwidget.filetransmit.CSFileTransferManager;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;

/**
 * 带缩略图的token文件
 */
public abstract class TokenThumbFile extends ThumbFile implements TokenUploadable, TokenDownloadable {

    public TokenThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull File pFile) {
        super(pTile, pFile);
    }

    public TokenThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull String pUri) {
        super(pTile, pUri);
    }

    public TokenThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull String pDentryID, int pThumbWidth) {
        super(pTile, pDentryID, pThumbWidth);
    }

    public TokenThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull String pUri, String serviceName) {
        super(pTile, pUri, serviceName);
    }

    public TokenThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull String pDentryID, String serviceName, int pThumbWidth) {
        super(pTile, pDentryID, serviceName, pThumbWidth);
    }

    @Override
    public void pause(Context pContext) {

    }

    @Override
    public String getServiceName() {
        // The mServiceName set by the constructors is read by the inherited getDownloadUrl, not by
        // this method.
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Overrides ThumbFile's version, so the Observable.just(null) fallback does not apply here;
     * the same holds for the upload session and upload observables below.
     */
    @Override
    public Observable<CSSession> getDownloadSessionObservable() {
        return null;
    }

    @Override
    public Observable<DownloadProgress> getDownloadObservable(Context pContext) {
        // When a progress item reaches 100 or more, its final path is split into folder and name,
        // so the inherited getPath, getStoreFolder and getStoreName then point at the downloaded
        // file; earlier items leave them unchanged.
        return CSFileTransferManager.INSTANCE.getDownloadObservable(this, pContext).doOnNext(new Action1<DownloadProgress>() {
            @Override
            public void call(DownloadProgress pDownloadProgress) {
                if (pDownloadProgress.getProgress() >= 100) {//下载完毕
                    File file = new File(pDownloadProgress.getFinalPath());
                    mFileFolder = file.getParentFile().getAbsolutePath();
                    mFileName = file.getName();
                }
            }
        });
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return null;
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(Context pContext) {
        return null;
    }

}
