/*
 * Records microphone audio to an AMR-NB file through an Android MediaRecorder. initRecord builds
 * and configures a recorder for one output path. start and resume both prepare and start it. pause
 * and stop both stop and release it and clear the field. A resume after a pause therefore does
 * nothing unless initRecord has created a fresh recorder for the next unit's file.
 */
package com.nd.android.social.audiorecorder.record;

import android.media.MediaRecorder;

import com.nd.android.social.audiorecorder.util.AudioRecordUnit;

import java.io.IOException;

public class AmrRecord implements SoundRecord{

    private MediaRecorder mMediaRecorder;

    @Override
    public void initRecord(String mainPath) {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFile(mainPath);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    }

    @Override
    public Object getRecord() {
        return mMediaRecorder;
    }

    @Override
    public void startRecorder() throws IOException {
        if (mMediaRecorder != null) {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        }
    }

    @Override
    public void resumeRecorder() throws IOException {
        if (mMediaRecorder != null) {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        }
    }

    @Override
    public void pauseRecord() {
        if (mMediaRecorder != null) {
            // The finally block releases and clears the recorder even when stop throws, for
            // example when almost no audio was captured. The next initRecord then starts from a
            // new instance.
            try {
                mMediaRecorder.stop();
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    @Override
    public void stopRecord() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    @Override
    public int getVoiceLevel(int maxLevel) {
        if (mMediaRecorder != null) {
            try {
                // convert the amplitude to decibels and scale it into 1..maxLevel
                double ratio = mMediaRecorder.getMaxAmplitude() / 20.0;
                // Clamping the ratio to at least 1 keeps the logarithm at zero or above. An
                // amplitude of 0 then gives level 1.
                if (ratio < 1) {
                    ratio = 1;
                }
                double db = 20 * Math.log10(ratio);
                // 32767 / 20 is integer division and gives 1638. 20·log10(1638) ≈ 64.3, truncated
                // to 64. With db capped at 63, the result stays within 1..maxLevel.
                int maxDb = (int) (20 * Math.log10(32767 / 20));
                if (db > maxDb - 1) {
                    db = maxDb - 1;
                }
                // For example, amplitude 2000 gives ratio 100 and db 40. With maxLevel 7 this is
                // 40·7/64 = 4.375, truncated to 4, plus 1, so level 5.
                return (int) (db * maxLevel / maxDb) + 1;
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
        return 1;
    }

    @Override
    public String getFileEndWith() {
        return ".amr";
    }

    @Override
    public boolean isMainUnit(AudioRecordUnit preRecordUnit) {
        // A unit is the main one when nothing was recorded before it, or when the previous unit
        // was main but not effective.
        return (preRecordUnit == null) || (preRecordUnit.isMain() && !preRecordUnit.isEffective());
    }

    @Override
    public boolean deleteWhenError(int totalRecordTime) {
        return true;
    }
}
