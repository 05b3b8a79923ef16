package com.nd.smartcan.datatransfer.utils;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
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

    /**
     * Copies src into dest through file channels; a failure is printed and leaves dest as far as it got.
     */
    public static void fileChannelCopy(File src, File dest) {
        try (FileInputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dest)) {
            in.getChannel().transferTo(0, in.getChannel().size(), out.getChannel());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
