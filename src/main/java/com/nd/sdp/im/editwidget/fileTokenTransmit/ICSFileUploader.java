/*
 * One method turns an Uploadable and a Context into an Observable of UploadProgress that reports
 * the upload.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import rx.Observable;

/**
 * Uploads a file to the content service.
 */
public interface ICSFileUploader {
    Observable<UploadProgress> getUploadObservable(Uploadable pUploadable, Context pContext);
}
