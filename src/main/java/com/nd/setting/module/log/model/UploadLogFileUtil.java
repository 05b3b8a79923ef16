package com.nd.setting.module.log.model;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The log files to upload: the app's log folder (files/log) packed into one zip in the cache folder.
 * A zip left from an upload that did not finish is the "old" log, which the user may send again.
 */
public final class UploadLogFileUtil {

    private static final String LOG_FOLDER = "log";
    private static final String UPLOAD_FILE = "setting_upload_log.zip";

    private UploadLogFileUtil() {
    }

    private static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    public static File getUploadFilePath() {
        return new File(getContext().getCacheDir(), UPLOAD_FILE);
    }

    public static boolean isExistOldFile() {
        return getUploadFilePath().exists();
    }

    /**
     * The zip to upload: packed anew from the log folder (null when nothing could be packed), or the
     * zip left from before.
     */
    public static File getUpLoadLogFile(boolean packNew) {
        File zip = getUploadFilePath();
        if (!packNew) {
            return zip;
        }
        File[] logs = new File(getContext().getFilesDir(), LOG_FOLDER).listFiles();
        if (logs == null || logs.length == 0) {
            return null;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File log : logs) {
                if (!log.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            zip.delete();
            return null;
        }
        return zip;
    }

    /** Removes the zip left from before. */
    public static void removeLogFile() {
        getUploadFilePath().delete();
    }

    /** Removes the zip just uploaded. */
    public static void removeUploadLogFile() {
        getUploadFilePath().delete();
    }
}
