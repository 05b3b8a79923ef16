package com.nd.sdp.im.editwidget.filetransmit.data;

/**
 * The progress of a download, under the name the transfer classes use; the fields are those of
 * fileTokenTransmit.download.DownloadProgress.
 */
public class DownloadProgress extends com.nd.sdp.im.editwidget.fileTokenTransmit.download.DownloadProgress {
}
