package com.nd.android.im.filecollection.sdk.transferer.download.common;

import rx.Observable;

/**
 * A file of a collection that CommonDownloader can fetch: where it comes from, where it is stored,
 * and the authorisation (of type T) the download request needs, fetched before each download.
 */
public interface CommonDownloadable<T> {

    Observable<T> getDownloadAuthInfoObservable();

    String getDownloadUrl();

    long getSize();

    String getStoreFolder();

    String getStoreName();

    String getMd5();
}
