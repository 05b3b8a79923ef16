package com.nd.android.social.audiorecorder.mpThree;

/**
 * Told the loudness of the sound the MP3 recording service reads (0 to about 64, in decibels).
 */
public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
