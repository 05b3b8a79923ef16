/*
 * Empty IDownloadAuthInfo implementation with no fields and no auth data.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit.download.common;

public class FileTokenInfo implements IDownloadAuthInfo {

    public FileTokenInfo() {
    }
}
