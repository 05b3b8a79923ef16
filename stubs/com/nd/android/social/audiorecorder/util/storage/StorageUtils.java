// Stand-in for the audio recorder module's file helper (its package is absent from the sources): deletes a
// recording's files.
package com.nd.android.social.audiorecorder.util.storage;

import java.io.File;
import java.io.IOException;

public final class StorageUtils {

    private StorageUtils() {
    }

    /** Deletes a file (a missing one is fine); fails when it stays. */
    public static void delete(String path) throws IOException {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + path);
        }
    }
}
