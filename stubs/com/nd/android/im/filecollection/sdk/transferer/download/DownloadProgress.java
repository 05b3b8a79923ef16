/* Stands in for the file-collection library's DownloadProgress (absent): the progress record its downloader emits. */
package com.nd.android.im.filecollection.sdk.transferer.download;

/**
 * The progress of a file-collection download (downloaded and total bytes, percent, final path,
 * transmit status, the file it belongs to); the fields are those of the chat edit widget's
 * fileTokenTransmit.download.DownloadProgress, which CommonDownloader fills the same way.
 */
public class DownloadProgress extends com.nd.sdp.im.editwidget.fileTokenTransmit.download.DownloadProgress {
}
