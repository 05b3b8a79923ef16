package com.nd.smartcan.datatransfer.utils;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Root of the external storage, or null when it is not mounted.
     */
    public static File getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    /**
     * Buffered output to file, creating its folder; append keeps what the file already holds.
     */
    public static OutputStream openOutput(File file, boolean append, int bufferSize) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can not create folder " + parent.getAbsolutePath());
        }
        return new BufferedOutputStream(new FileOutputStream(file, append), bufferSize);
    }
}
