package com.nd.sdp.im.editwidget.fileTokenTransmit.download.common;

/**
 * What authorises a download (e.g. a token).
 */
public interface IDownloadAuthInfo {
}
