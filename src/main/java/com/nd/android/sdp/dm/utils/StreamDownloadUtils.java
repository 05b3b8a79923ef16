package com.nd.android.sdp.dm.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a download stream into its file.
 */
public class StreamDownloadUtils {

    public interface ProgressCallback {
        /**
         * @return false to stop the copy
         */
        boolean onProgress(long curSize, long totalSize);
    }

    /**
     * Copies the stream to the end of the file when offset is above 0 (a resumed download), else over it.
     *
     * @param length the bytes the stream holds (-1 unknown); the progress total is offset + length
     * @return true when the stream was copied to its end, false when the callback stopped it
     */
    public static boolean copyStreamToFile(InputStream in, File file, int bufferSize, long offset, long length,
                                           ProgressCallback callback) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = length >= 0 ? offset + length : -1;
        long current = offset;
        OutputStream out = new FileOutputStream(file, offset > 0);
        try {
            byte[] buffer = new byte[bufferSize];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                if (callback != null && !callback.onProgress(current, total)) {
                    return false;
                }
            }
            return true;
        } finally {
            out.close();
            in.close();
        }
    }
}
