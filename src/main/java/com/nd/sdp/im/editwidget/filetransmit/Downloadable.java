package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;

/**
 * A file that can be downloaded from the content service to a local folder.
 */
public interface Downloadable {
    Observable<CSSession> getDownloadSessionObservable();

    Observable<DownloadProgress> getDownloadObservable(Context pContext);

    String getDentryID();

    String getDownloadUrl();

    long getSize();

    String getStoreFolder();

    String getStoreName();

    String getMD5();
}
