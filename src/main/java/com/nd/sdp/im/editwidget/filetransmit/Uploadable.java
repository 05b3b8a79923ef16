/*
 * Describes an upload by its session, its progress stream, its remote entry id, its scope,
 * checksum and size, and where it is stored. The scope is kept as an int.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import rx.Observable;

/**
 * A file that can be uploaded to the content service.
 */
public interface Uploadable {

    /** Who may read an uploaded file. */
    enum CSScope {
        /**
         * Private carries 0 and Public carries 1, read through getValue.
         */
        Private(0), Public(1);

        private final int value;

        CSScope(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    Observable<CSSession> getUploadSessionObservable();

    Observable<UploadProgress> getUploadObservable(Context pContext);

    String getDentryID();

    void setDentryID(String pDentryID);

    int getScope();

    String getMD5();

    long getSize();

    String getStoreFolder();

    String getStoreName();
}
