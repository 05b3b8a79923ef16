/*
 * Picks the class that merges recorded audio files, based on the recording type.
 */
package com.nd.android.social.audiorecorder.factory;

import com.nd.android.social.audiorecorder.record.AmrFileMerge;
import com.nd.android.social.audiorecorder.record.FileMerge;
import com.nd.android.social.audiorecorder.record.MPThreeFileMerge;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.sdp.imapp.fix.Hack;

public class FileMergeFactory {
    public FileMergeFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only TYPE_AMR gives an AmrFileMerge; every other value, null included, gives the MP3 merger.
     * Each call builds a new instance.
     */
    public static FileMerge getHandlerInstance(AudioRecordDialog.RecordType type) {
        return type == AudioRecordDialog.RecordType.TYPE_AMR ? new AmrFileMerge() : new MPThreeFileMerge();
    }
}
