/*
 * Merges recorded AMR units by handing every call to one RecordUnitFileHandler created in the
 * constructor. The merging, the main-file lock and the merge-support check all come from that
 * handler. release nulls the handler, so release must be the last call on an instance.
 */
package com.nd.android.social.audiorecorder.record;

import com.nd.android.social.audiorecorder.util.AudioRecordUnit;
import com.nd.android.social.audiorecorder.util.RecordUnitFileHandler;
import com.nd.android.social.audiorecorder.util.RecorderManager;

public class AmrFileMerge implements FileMerge {

    private RecordUnitFileHandler recordUnitFileHandler;

    public AmrFileMerge() {
        recordUnitFileHandler = new RecordUnitFileHandler();
    }

    @Override
    public void setRecordInfo(int recordGroupId, String relativePath) {
        recordUnitFileHandler.setRecordInfo(recordGroupId, relativePath);
    }

    @Override
    public void release(boolean isCancel, String mergeFilePath, String mergeTempFilePath) {
        recordUnitFileHandler.release(isCancel, mergeFilePath, mergeTempFilePath);
        // Any call after release throws a NullPointerException, because every other method goes
        // through this field.
        recordUnitFileHandler=null;
    }

    @Override
    public boolean isSupportMerge() {
        return recordUnitFileHandler.isSupportMerge();
    }

    @Override
    public Object getMainFileLock() {
        return recordUnitFileHandler.getMainFileLock();
    }

    @Override
    public void sendMergeUnit(AudioRecordUnit audioRecordUnit, RecorderManager.FileMergeListener fileMergeListener) {
        recordUnitFileHandler.sendMergeUnit(audioRecordUnit, fileMergeListener);
    }
}
