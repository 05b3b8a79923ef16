package com.nd.android.im.filecollection.sdk.transferer.download.common;

/**
 * A failed file-collection download, carrying the HTTP state the download manager reported; the
 * chat edit widget's download.common.CommonDownloadException under the package of the collection's
 * downloader.
 */
public class CommonDownloadException extends com.nd.sdp.im.editwidget.fileTokenTransmit.download.common.CommonDownloadException {

    public CommonDownloadException(String message, int pErrorCode) {
        super(message, pErrorCode);
    }
}
