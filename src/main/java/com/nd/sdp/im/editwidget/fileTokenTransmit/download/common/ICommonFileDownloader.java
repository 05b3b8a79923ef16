/*
 * A downloader keyed by the downloadable: download streams progress, pause stops that file's
 * transfer, and getProgress reads the current progress directly.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit.download.common;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;

/**
 * Downloads files that need an authorisation T.
 */
public interface ICommonFileDownloader<T> {
    Observable<DownloadProgress> download(Context ctx, CommonDownloadable<T> pFile);

    void pause(Context pContext, CommonDownloadable<T> pDownloadable);

    DownloadProgress getProgress(Context pContext, CommonDownloadable<T> pDownloadable);
}
