/*
 * Records MP3 through the shared MPThreeRecordManager, which drives a RecordService. The first
 * initRecord fetches and initialises the manager and registers a listener that stores the latest
 * sound size. Every initRecord, the first included, points the service at the given output
 * directory. Start, resume, pause and stop do nothing until initRecord has run. getVoiceLevel maps
 * the stored sound size onto a level scale.
 */
package com.nd.android.social.audiorecorder.record;

import com.nd.android.social.audiorecorder.mpThree.RecordSoundSizeListener;
import com.nd.android.social.audiorecorder.util.AudioRecordUnit;
import com.nd.android.social.audiorecorder.util.MPThreeRecordManager;
import com.nd.smartcan.appfactory.AppFactory;

public class MPThreeRecord implements SoundRecord{

    private MPThreeRecordManager mpThreeRecordManager;
    private int mSoundSize=0;

    @Override
    public void initRecord(String mainPath) {
        if (mpThreeRecordManager == null) {
            mpThreeRecordManager = MPThreeRecordManager.getInstance();
            mpThreeRecordManager.init(AppFactory.instance().getApfConfig().getContext());
            mpThreeRecordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
                @Override
                public void onSoundSize(int soundSize) {
                    // This callback overwrites the size each time the service reports it.
                    // getVoiceLevel reads whichever value arrived last.
                    MPThreeRecord.this.mSoundSize = soundSize;
                }
            });
        }
        mpThreeRecordManager.changeRecordDir(mainPath);
    }

    @Override
    public Object getRecord() {
        return null;
    }

    @Override
    public void startRecorder(){
        if (mpThreeRecordManager != null) {
            mpThreeRecordManager.start();
        }
    }

    @Override
    public void resumeRecorder(){
        if (mpThreeRecordManager != null) {
            mpThreeRecordManager.resume();
        }
    }

    @Override
    public void pauseRecord() {
        if (mpThreeRecordManager != null) {
            mpThreeRecordManager.pause();
        }
    }

    @Override
    public void stopRecord() {
        if (mpThreeRecordManager != null) {
            mpThreeRecordManager.stop();
        }
    }

    @Override
    public int getVoiceLevel(int maxLevel) {
        // Integer division makes this 20·log10(1638) ≈ 64.3, truncated to 64.
        int db = (int) (20 * Math.log10(32767 / 20)); //（0-32767）
        // Capping at 63 keeps the result no higher than maxLevel. For example, size 32 with
        // maxLevel 7 gives 32·7/64 = 3, plus 1, so level 4.
        mSoundSize = Math.min(mSoundSize, db - 1);
        return mSoundSize * maxLevel / db + 1;
    }

    @Override
    public String getFileEndWith() {
        return ".mp3";
    }

    @Override
    public boolean isMainUnit(AudioRecordUnit preRecordUnit) {
        return true;
    }

    @Override
    public boolean deleteWhenError(int totalRecordTime) {
        // Only a recording with no elapsed time is discarded on error.
        return totalRecordTime <= 0;
    }
}
