package com.nd.android.social.audiorecorder.record;

import com.nd.android.social.audiorecorder.util.AudioRecordUnit;

import java.io.IOException;

/**
 * One way of recording sound into a file (AMR through the media recorder, MP3 through the recording service):
 * what the recorder manager starts, pauses, resumes and stops for each piece (unit) of a recording.
 */
public interface SoundRecord {

    /** Prepares recording into the file (for MP3: into the main file). */
    void initRecord(String mainPath);

    /** The platform recorder, null where there is none. */
    Object getRecord();

    void startRecorder() throws IOException;

    void resumeRecorder() throws IOException;

    void pauseRecord();

    void stopRecord();

    /** The loudness now, from 1 to {@code maxLevel}. */
    int getVoiceLevel(int maxLevel);

    /** The extension of the files (".amr", ".mp3"). */
    String getFileEndWith();

    /** Whether the next piece records into the main file (else into a file merged afterwards). */
    boolean isMainUnit(AudioRecordUnit preRecordUnit);

    /** Whether the recording's file is deleted after an error. */
    boolean deleteWhenError(int totalRecordTime);
}
