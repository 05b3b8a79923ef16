/*
 * Joins the pieces of one AMR recording into its main file. A main piece only sets the target
 * path; every other piece is appended to that target under mainFileLock, without its first 6
 * bytes, then deleted, and the merge listener is told the result. Pieces that could not be merged
 * or deleted are remembered, and release deletes them along with the temp file and, when
 * cancelled, the main file.
 */
package com.nd.android.social.audiorecorder.util;

import com.nd.android.social.audiorecorder.util.storage.StorageUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins the AMR pieces of a recording: the first piece is the main file; each later piece is appended to it
 * without its file header ("#!AMR\n", 6 bytes), then deleted. A cancelled recording loses its files.
 */
public class RecordUnitFileHandler {

    private static final String TAG = "RecordUnitFileHandler";
    /** Length of the AMR file header. */
    private static final int AMR_HEADER_LENGTH = 6;

    /**
     * Handed out by getMainFileLock so other writers of the main file can wait while a piece is
     * appended.
     */
    private final Object mainFileLock = new Object();
    /**
     * Piece files still on disk after a failed merge or a failed delete; release deletes them.
     */
    private final List<String> pieces = new ArrayList<>();
    private String mainPath;
    private int recordGroupId;

    public void setRecordInfo(int recordGroupId, String relativePath) {
        this.recordGroupId = recordGroupId;
        this.mainPath = relativePath;
    }

    public boolean isSupportMerge() {
        return true;
    }

    public Object getMainFileLock() {
        return mainFileLock;
    }

    /**
     * A non-main piece needs a target: the path from setRecordInfo or from an earlier main piece.
     */
    public void sendMergeUnit(AudioRecordUnit unit, RecorderManager.FileMergeListener listener) {
        if (unit.isMain()) {
            mainPath = unit.getPath();
            listener.onMergeComplete();
            return;
        }
        synchronized (mainFileLock) {
            boolean appended = false;
            try {
                append(unit.getPath(), mainPath);
                // Set before the delete, so a failed delete still reports a merge: the piece's
                // bytes are already in the main file.
                appended = true;
                StorageUtils.delete(unit.getPath());
                listener.onMergeComplete();
            } catch (IOException e) {
                Logger.e(TAG, "merge of group " + recordGroupId + " failed: " + e.getMessage());
                pieces.add(unit.getPath());
                if (appended) {
                    listener.onMergeComplete();
                } else {
                    listener.onMergeError();
                }
            }
        }
    }

    private static void append(String piecePath, String targetPath) throws IOException {
        try (InputStream in = new FileInputStream(piecePath);
             OutputStream out = new FileOutputStream(targetPath, true)) {
            long skipped = in.skip(AMR_HEADER_LENGTH);
            // When fewer than 6 bytes can be skipped, nothing is written and the method returns
            // normally, so the piece is reported as merged. A piece of 1006 bytes adds 1000.
            if (skipped < AMR_HEADER_LENGTH) {
                return;
            }
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    public void release(boolean isCancel, String mergeFilePath, String mergeTempFilePath) {
        List<String> files = new ArrayList<>(pieces);
        if (mergeTempFilePath != null) {
            files.add(mergeTempFilePath);
        }
        if (isCancel && mergeFilePath != null) {
            files.add(mergeFilePath);
        }
        pieces.clear();
        if (!files.isEmpty()) {
            FileHandlerUtil.deleteFiles(files);
        }
    }
}
