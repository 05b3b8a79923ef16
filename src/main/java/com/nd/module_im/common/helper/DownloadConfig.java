package com.nd.module_im.common.helper;

import com.nd.module_im.appFactoryComponent.IMComConfig;

import java.io.File;

/**
 * The download settings that IMComponent gives the download manager: where the IM module's
 * downloads are kept.
 */
public final class DownloadConfig {
    private static final String DOWNLOAD_DIR = "download";

    private DownloadConfig() {
    }

    public static String getDownloadDir() {
        return IMComConfig.getImBaseFilePath() + File.separator + DOWNLOAD_DIR;
    }
}
