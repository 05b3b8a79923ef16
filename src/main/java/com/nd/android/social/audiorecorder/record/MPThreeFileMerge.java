/*
 * Handles MP3 recordings, which need no merging. sendMergeUnit reports completion at once, and no
 * main-file lock is provided. release deletes the main file in the background, and only when the
 * recording was cancelled.
 */
package com.nd.android.social.audiorecorder.record;

import com.nd.android.social.audiorecorder.util.AudioRecordUnit;
import com.nd.android.social.audiorecorder.util.FileHandlerUtil;
import com.nd.android.social.audiorecorder.util.RecorderManager;

import java.util.ArrayList;
import java.util.List;

public class MPThreeFileMerge implements FileMerge {

    @Override
    public void setRecordInfo(int recordGroupId, String relativePath) {
    }

    @Override
    public void release(boolean isCancel, String mainPath, String mergeTempFilePath) {
        if (isCancel) {
            List<String> files = new ArrayList<String>();
            files.add(mainPath);
            FileHandlerUtil.deleteFiles(files);
        }
    }

    @Override
    public boolean isSupportMerge() {
        return true;
    }

    @Override
    public Object getMainFileLock() {
        return null;
    }

    @Override
    public void sendMergeUnit(AudioRecordUnit audioRecordUnit, RecorderManager.FileMergeListener fileMergeListener) {
        // Completion is signalled synchronously, on the caller's thread, before this method
        // returns.
        fileMergeListener.onMergeComplete();
    }
}
