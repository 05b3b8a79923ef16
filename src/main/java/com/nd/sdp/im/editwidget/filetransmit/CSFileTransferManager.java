/*
 * A single enum instance that routes uploads and downloads to token-based or session-based
 * transfer classes by checking the runtime type of the item. Its constructor creates one of each
 * of the four helpers, and every call reuses them. It also exposes a direct lookup of stored
 * download info.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.im.editwidget.fileTokenTransmit.TokenFileUploader;
import com.nd.sdp.im.editwidget.fileTokenTransmit.TokenUploadable;
import com.nd.sdp.im.editwidget.fileTokenTransmit.download.token.TokenDownloadable;
import com.nd.sdp.im.editwidget.fileTokenTransmit.download.token.TokenFileDownloader;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import rx.Observable;

public enum  CSFileTransferManager {
    INSTANCE;

    private CSFileUploader uploader;

    private CSFileDownloader downloader;

    private TokenFileUploader tokenUploader;

    private TokenFileDownloader tokenDownloader;

    CSFileTransferManager(){
        uploader = new CSFileUploader();
        downloader = new CSFileDownloader();
        tokenUploader = new TokenFileUploader();
        tokenDownloader = new TokenFileDownloader();
    }

    public Observable<UploadProgress> getUploadObservable(final Uploadable file, final Context ctx) {
        // A TokenUploadable goes to the token uploader, and every other Uploadable falls through
        // to CSFileUploader.
        if(file instanceof TokenUploadable){
            return tokenUploader.getUploadObservable(file, ctx);
        }
        return uploader.getUploadObservable(file, ctx);
    }

    public Observable<DownloadProgress> getDownloadObservable(final Downloadable file , final Context ctx) {
        // This instanceof check means the type check inside TokenFileDownloader.download always
        // passes on this path.
        if(file instanceof TokenDownloadable){
            return tokenDownloader.download(ctx, file);
        }
        return downloader.getDownloadObservable(file, ctx);
    }

    /**
     * Returns null when nothing is stored for the URL or when the lookup throws.
     */
    public IDownloadInfo getDownloadInfo(Context context, String url) {
        IDownloadInfo downloadInfo = null;
        try {
            downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }
}
