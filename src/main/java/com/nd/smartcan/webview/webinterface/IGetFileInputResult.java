/*
 * Lets a host hand out its file-input result handler.
 */
package com.nd.smartcan.webview.webinterface;

public interface IGetFileInputResult {

    IFileInputResult getFileInputResult();
}
