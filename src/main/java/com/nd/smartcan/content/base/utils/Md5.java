package com.nd.smartcan.content.base.utils;

import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;

public final class Md5 {

    private Md5() {
    }

    /**
     * Lower-case hex md5 of the file's content, or null when the file can not be read.
     */
    public static String getFileMD5(File file) {
        return MD5.getFileMD5(file);
    }
}
