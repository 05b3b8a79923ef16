/*
 * Appends each buffered line to a file under the configured path, after passing it through
 * LogUtil.getAfterFormatTime and encoding it as UTF-8. Before each batch, if the active file has
 * reached the size limit, older files shift up one index and the last index is deleted, so
 * rotation keeps indices 0 to singleStorageNumber - 1. setConfigParam must run first, since
 * without a path saveLog writes nothing.
 */
package com.nd.smartcan.commons.util.logger.asynLog;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.commons.util.looperThread.AsyCycleConstant;
import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer;
import com.nd.smartcan.commons.util.looperThread.outInterface.IDataSave;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * 把日志行追加到 storagePath/storageName.log；文件超过单文件大小时轮换，保留 singleStorageNumber 个文件
 */
public final class LogSaveImp implements IDataSave {

    private static final String EXT = ".log";

    private String mPath;
    private String mName;
    /**
     * These defaults mean one file and no size limit until setConfigParam supplies other values.
     */
    private int mFileNumber = 1;
    private long mFileSize = Long.MAX_VALUE;

    @Override
    public void setConfigParam(Context context, int cacheSize, int pendingPostSize, String storageName,
                               String storagePath, Map configParams) {
        mPath = storagePath;
        mName = storageName;
        if (configParams != null) {
            Object number = configParams.get(AsyCycleConstant.KEY_SINGLE_STORAGE_NUMBER);
            Object size = configParams.get(AsyCycleConstant.KEY_SINGLE_STORAGE_SIZE);
            // Only Integer values are read, matching the boxed ints AsyCycleThreadConfig.Builder
            // puts in the map; the file count is raised to at least 1.
            if (number instanceof Integer) {
                mFileNumber = Math.max(1, (Integer) number);
            }
            if (size instanceof Integer) {
                mFileSize = (Integer) size;
            }
        }
    }

    private File file(int index) {
        // Index 0 is the active file name.log; index 2 with the name "app" is app_2.log.
        return new File(mPath, index == 0 ? mName + EXT : mName + "_" + index + EXT);
    }

    private void rotate() {
        // With three files, app_2.log is deleted, app_1.log becomes app_2.log and app.log becomes
        // app_1.log; with one file the active file itself is deleted and the batch starts a new
        // one.
        file(mFileNumber - 1).delete();
        for (int i = mFileNumber - 2; i >= 0; i--) {
            File from = file(i);
            if (from.exists()) {
                from.renameTo(file(i + 1));
            }
        }
    }

    @Override
    public boolean saveLog(IBuffer buffer) {
        Object storage = buffer.getOriginalStorage();
        if (mPath == null || !(storage instanceof List)) {
            return false;
        }
        File dir = new File(mPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The check uses the size before this batch, so one batch may carry the file past the
        // limit; a missing file has length 0.
        if (file(0).length() >= mFileSize) {
            rotate();
        }
        OutputStream out = null;
        try {
            // Opened in append mode and closed in the finally block for every batch.
            out = new FileOutputStream(file(0), true);
            for (Object line : (List<?>) storage) {
                out.write(LogUtil.getAfterFormatTime(String.valueOf(line)).getBytes("UTF-8"));
            }
            return true;
        } catch (IOException e) {
            Log.w(LogUtil.TAG, "saveLog " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // 忽略
                }
            }
        }
    }

    @Override
    public String getName() {
        return mName;
    }
}
