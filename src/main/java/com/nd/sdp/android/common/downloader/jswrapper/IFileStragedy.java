package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.smartcan.frame.js.INativeContext;

/**
 * Maps the paths a page gives (relative to the app's download folder) to files and back.
 */
public interface IFileStragedy {
    String getAbsolutePath(INativeContext nativeContext, String relativePath);

    String getRelativePath(INativeContext nativeContext, String absolutePath);

    boolean fileExits(String filePath);
}
