// Stand-in for the classroom's MP3 recorder library (com.czt mp3recorder, the maker's fork; not on Maven Central):
// reads the microphone with AudioRecord into mPCMBuffer and hands the samples to mEncodeThread, which writes them
// to mRecordFile. The library encodes MP3 with LAME (native); this stand-in writes the raw 16-bit PCM.
package com.czt.mp3recorder4icr;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private static final int SAMPLE_RATE = 44100;
    private static final int MAX_VOLUME = 2000;

    protected AudioRecord mAudioRecord;
    protected int mBufferSize;
    protected short[] mPCMBuffer;
    protected DataEncodeThread mEncodeThread;
    protected File mRecordFile;
    private int mVolume;

    public MP3Recorder() {
    }

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    public File getRecordFile() {
        return mRecordFile;
    }

    /** The volume of the last block read, 0 to MAX_VOLUME. */
    public int getVolume() {
        return Math.min(mVolume, MAX_VOLUME);
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }

    /** Opens the microphone and the encoder on mRecordFile. */
    protected boolean initAudioRecorder() throws IOException {
        mBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (mBufferSize <= 0) {
            mBufferSize = SAMPLE_RATE / 10;
        }
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, mBufferSize);
        mPCMBuffer = new short[mBufferSize];
        mEncodeThread = new DataEncodeThread(mRecordFile);
        mEncodeThread.start();
        return true;
    }

    /** The volume of a block: the root mean square of its samples. */
    protected void calculateRealVolume(short[] buffer, int readSize) {
        double sum = 0;
        for (int i = 0; i < readSize; i++) {
            sum += buffer[i] * buffer[i];
        }
        if (readSize > 0) {
            mVolume = (int) Math.sqrt(sum / readSize);
        }
    }
}
