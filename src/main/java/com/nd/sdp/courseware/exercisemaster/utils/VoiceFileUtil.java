/*
 * Chooses where voice recordings are stored and builds their file paths. getVoicePath gets its
 * directory from getRecordDir, which takes its path from getRecordFilePath. Both prefer
 * app-specific external storage when it is mounted, fall back to the internal files directory, and
 * create directories as needed.
 */
package com.nd.sdp.courseware.exercisemaster.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class VoiceFileUtil {

    private static final String TAG = "VoiceFileUtil";
    private static final String PREFIX_RECORD_PATH = "/record";//录音存储目录

    /**
     * 生成录音文件路径（自动创建目录）
     *
     * @param pContext
     * @param pVoiceId
     * @return
     */
    public static String getVoicePath(Context pContext, String pVoiceId) {
        File recordFile = getRecordDir(pContext);
        // Appends the id and an .mp3 extension; for example, id "abc" gives .../record/abc.mp3.
        return null == recordFile ? "" : (recordFile.getAbsolutePath() + "/" + pVoiceId + ".mp3");
    }

    /**
     * 获取录音文件存储目录。存在则返回，不存在则创建
     *
     * @param pContext
     * @return
     */
    public static File getRecordDir(Context pContext) {
        File targetDir = null;
        //是否存在sd卡
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            targetDir = new File(getRecordFilePath(pContext));
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
        }
        // Falls back when storage is unmounted or mkdirs failed. The fallback is the files
        // directory itself, without the /record suffix.
        if (null == targetDir || !targetDir.exists()) {
            //取本地存储的 files 目录
            targetDir = pContext.getFilesDir();
        }
        return targetDir;
    }

    /**
     * 获取录音文件存储目录
     *
     * @return
     */
    public static String getRecordFilePath(Context pContext) {
        File file = null;
        //是否存在sd卡
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + pContext.getApplicationInfo().packageName
                    + "/files");
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        if(null == file || !file.exists()) {
            //取本地存储的 files 目录
            file = pContext.getFilesDir();
        }
        // The suffix is appended after the fallback as well, so the returned path can name a
        // /record folder in internal storage that this method does not create.
        return file.getAbsolutePath() + PREFIX_RECORD_PATH;
    }
}
