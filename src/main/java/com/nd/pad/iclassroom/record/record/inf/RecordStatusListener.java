package com.nd.pad.iclassroom.record.record.inf;

/**
 * Told each time a recorder's status (RecordStatus) changes, and when the recorded file is written.
 */
public interface RecordStatusListener {

    void onStatusChange(RecordStatus status);

    /** The recorded file is written (true) or could not be (false). */
    void onFileMake(boolean made);
}
