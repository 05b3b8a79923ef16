/*
 * Defines the app's external storage directories and creates them. Every path is built from
 * getSdCardDir() plus EXTERNAL_ROOT_DIR_NAME when the class is first loaded, so IMAGE_CACHE_DIR,
 * for example, is that root followed by "/imagecache".
 */
package com.nd.sdp.module.bridge.utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.bridge.Constants;

import java.io.File;
import java.io.IOException;

/**
 * 路径设置
 */
public final class PathConf {

    public static final String EXTERNAL_ROOT_DIR_NAME = "com.nd.pad.smartclass";
    // 外部数据根目录
    public static final String EXTERNAL_ROOT_DIR = getSdCardDir()
            + File.separator + EXTERNAL_ROOT_DIR_NAME;
    // 课件更新包
    public static final String COURSEWARE_UPDATE_DATA_DIR = EXTERNAL_ROOT_DIR + "/update/";
    // 图片缓存目录
    public static final String IMAGE_CACHE_DIR = EXTERNAL_ROOT_DIR + "/imagecache";
    // 用户操作数据
    public static final String USER_DATA = EXTERNAL_ROOT_DIR + "/userdata/";
    // 截屏目录
    public static final String SCREEN_SHOT_DIR = EXTERNAL_ROOT_DIR + "/log/";

    private PathConf() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        // All five directories share one try, so the first createDir that throws skips the
        // remaining ones. The error is written with android.util.Log directly and never reaches
        // the caller.
        try {
            // 创建/sdcard/com.nd.pad.smartclass子目录结构
            FileUtils.createDir(EXTERNAL_ROOT_DIR);
            FileUtils.createDir(SCREEN_SHOT_DIR);
            FileUtils.createDir(COURSEWARE_UPDATE_DATA_DIR);
            FileUtils.createDir(IMAGE_CACHE_DIR);
            FileUtils.createDir(USER_DATA);

        } catch (IOException e) {
            Log.e(Constants.TAG, "PathConf init error" + android.util.Log.getStackTraceString(e));
        }
    }

    public static String getSdCardDir() {
        return "/sdcard";
    }
}
