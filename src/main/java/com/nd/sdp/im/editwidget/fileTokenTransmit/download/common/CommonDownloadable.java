package com.nd.sdp.im.editwidget.fileTokenTransmit.download.common;

import com.nd.sdp.im.editwidget.filetransmit.Downloadable;

import rx.Observable;

/**
 * A file whose download needs an authorisation T, got before the download starts.
 */
public interface CommonDownloadable<T> extends Downloadable {
    Observable<T> getDownloadAuthInfoObservable();

    /** The downloader asks for the file's MD5 under this name. */
    default String getMd5() {
        return getMD5();
    }
}
