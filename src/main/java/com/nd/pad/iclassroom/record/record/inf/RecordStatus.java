/*
 * Lifecycle states shared by the audio player and the MP3 recorder.
 */
package com.nd.pad.iclassroom.record.record.inf;

public enum RecordStatus {

    STATUS_NO_READY ,
    STATUS_READY ,
    STATUS_START,
    STATUS_PAUSE,
    STATUS_STOP,
    STATUS_END

}
