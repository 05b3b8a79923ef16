/*
 * Implements IGetFile for chunked uploads. A file qualifies when it is a readable regular file.
 * Each byte range from start up to end of the source is copied into its own file, and that file is
 * deleted once the upload is done with it. The caller owns the RandomAccessFile: this class seeks
 * in it but never closes it.
 */
package com.nd.smartcan.content.base.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Chunk files live in the "cs_upload" folder of the app's cache.
 */
public class GetFileImpl implements IGetFile {

    private static final String TAG = GetFileImpl.class.getSimpleName();
    private static final String CHUNK_DIR = "cs_upload";

    @Override
    public boolean isShouldUpLoad(Context context, File file) {
        return file != null && file.isFile() && file.canRead();
    }

    @Override
    public File getCopyFileWithName(Context context, String name, RandomAccessFile source, long start, long end) {
        // end equal to start passes this check and produces an empty chunk file.
        if (context == null || source == null || end < start) {
            return null;
        }
        File dir = new File(context.getCacheDir(), CHUNK_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // For example, name "a.jpg", start 0 and end 1048576 give "a.jpg_0_1048576"; a later call
        // with the same name and range overwrites that file.
        File copy = new File(dir, name + "_" + start + "_" + end);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(copy);
            source.seek(start);
            byte[] buffer = new byte[8192];
            long left = end - start;
            while (left > 0) {
                // The read is capped at the bytes left, so the copy never goes past end; for
                // example, start 0 and end 10000 read 8192 bytes and then 1808.
                int read = source.read(buffer, 0, (int) Math.min(buffer.length, left));
                // At end of file the loop stops early, and the shorter chunk is still returned as
                // a success.
                if (read <= 0) {
                    break;
                }
                out.write(buffer, 0, read);
                left -= read;
            }
            return copy;
        } catch (IOException e) {
            Log.w(TAG, "copy chunk failed: " + e.getMessage());
            copy.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    @Override
    public void dealWithAfterUpLoad(File copyFile) {
        if (copyFile != null && copyFile.exists()) {
            copyFile.delete();
        }
    }
}
