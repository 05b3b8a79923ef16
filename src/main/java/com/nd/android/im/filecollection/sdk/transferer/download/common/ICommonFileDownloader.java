package com.nd.android.im.filecollection.sdk.transferer.download.common;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.transferer.download.DownloadProgress;

import rx.Observable;

/**
 * Downloads collection files: starts (emitting progress until done), pauses, and reads the
 * progress a download has reached.
 */
public interface ICommonFileDownloader<T> {

    Observable<DownloadProgress> download(Context ctx, CommonDownloadable<T> pFile);

    void pause(Context pContext, CommonDownloadable<T> pDownloadable);

    DownloadProgress getProgress(Context pContext, CommonDownloadable<T> pDownloadable);
}
