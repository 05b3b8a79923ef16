package com.nd.android.social.audiorecorder.record;

import com.nd.android.social.audiorecorder.util.AudioRecordUnit;
import com.nd.android.social.audiorecorder.util.RecorderManager;

/**
 * Joins the pieces (units) of one recording into its main file, and releases them when the recording ends.
 */
public interface FileMerge {

    void setRecordInfo(int recordGroupId, String relativePath);

    /** Ends the recording: a cancelled one loses its files. */
    void release(boolean isCancel, String mainPath, String mergeTempFilePath);

    boolean isSupportMerge();

    /** The lock held while the main file is written, null where none is needed. */
    Object getMainFileLock();

    /** Appends a piece to the main file and tells the listener when it is done. */
    void sendMergeUnit(AudioRecordUnit audioRecordUnit, RecorderManager.FileMergeListener fileMergeListener);
}
