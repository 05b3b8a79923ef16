/*
 * Reports whether external storage is mounted and returns its root path; getSDPath checks
 * isSdCardExist before asking for the directory.
 */
package com.nd.sdp.android.ndvotesdk.util;

import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class SDCardUtils {

    public SDCardUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断SDCard存在
     */
    public static boolean isSdCardExist() {
        // Any state other than MEDIA_MOUNTED, including read-only, counts as absent.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡根目录 路径
     *
     * @return sd卡根目录 路径
     */
    public static String getSDPath() {
        File sdDir = null;
        // 判断sd卡是否存在
        boolean sdCardExist = SDCardUtils.isSdCardExist();
        if (sdCardExist) {
            // 获取根目录
            sdDir = Environment.getExternalStorageDirectory();
        }
        // Returns an empty string rather than null when storage is not mounted.
        return sdDir == null ? "" : sdDir.toString();
    }
}
