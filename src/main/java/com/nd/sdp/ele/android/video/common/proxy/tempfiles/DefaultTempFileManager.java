/*
 * Creates temp files in the directory named by java.io.tmpdir and tracks each one so that clear
 * can delete them together. The directory is created at construction if it is missing. Each
 * createTempFile call adds to the list, and clear deletes every tracked file, logging failures
 * instead of throwing.
 */
package com.nd.sdp.ele.android.video.common.proxy.tempfiles;

import com.nd.sdp.ele.android.video.common.proxy.NanoHTTPD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class DefaultTempFileManager implements ITempFileManager {
    private final File tmpdir;

    private final List<ITempFile> tempFiles;

    public DefaultTempFileManager() {
        tmpdir = new File(System.getProperty("java.io.tmpdir"));
        if (!tmpdir.exists()) {
            tmpdir.mkdirs();
        }
        tempFiles = new ArrayList<ITempFile>();
    }

    @Override
    public void clear() {
        for (ITempFile file : tempFiles) {
            try {
                file.delete();
            } catch (Exception ignored) {
                NanoHTTPD.LOG.log(Level.WARNING, "could not delete file ", ignored);
            }
        }
        // The list is emptied even when some deletes failed, so those files stop being tracked.
        tempFiles.clear();
    }

    @Override
    public ITempFile createTempFile(String filename_hint) throws Exception {
        // filename_hint is not passed on; only the directory is.
        DefaultTempFile tempFile = new DefaultTempFile(tmpdir);
        tempFiles.add(tempFile);
        return tempFile;
    }
}
