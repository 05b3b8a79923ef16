/*
 * Picks the recorder implementation that matches the requested recording type.
 */
package com.nd.android.social.audiorecorder.factory;

import com.nd.android.social.audiorecorder.record.AmrRecord;
import com.nd.android.social.audiorecorder.record.MPThreeRecord;
import com.nd.android.social.audiorecorder.record.SoundRecord;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.sdp.imapp.fix.Hack;

public class SoundRecordFactory {
    public SoundRecordFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only TYPE_MPTHRE gives an MPThreeRecord; any other value, null included, gives AmrRecord.
     * The default is therefore AMR, the opposite of FileMergeFactory's MP3 default.
     */
    public static SoundRecord getRecordInstance(AudioRecordDialog.RecordType type) {
        return type == AudioRecordDialog.RecordType.TYPE_MPTHRE ? new MPThreeRecord() : new AmrRecord();
    }
}
