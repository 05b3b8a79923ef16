package com.nd.pad.iclassroom.record.record.inf;

import java.io.File;

/**
 * A recorder of the classroom pad: made ready for a file, paused, stopped, and asked whether it records.
 */
public interface IAudioRecorder {

    boolean createAudio(File recordFile);

    boolean pause();

    boolean stop();

    boolean isRecording();
}
