package com.nd.pad.iclassroom.record.record.inf;

/**
 * Gets the recorded sound as it comes: each block of PCM samples, and the volume after it.
 */
public interface RecordStreamListener {

    void onStream(short[] buffer, int offset, int length);

    void onVolume(int volume);
}
