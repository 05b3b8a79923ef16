/*
 * A process-wide singleton that forwards each MP3 recording command to RecordService's static
 * methods. It passes the context stored by init, so init must be called before start, stop, pause
 * or resume. The sound-size listener and the record directory go straight to the service and do
 * not need a context.
 */
package com.nd.android.social.audiorecorder.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nd.android.social.audiorecorder.mpThree.RecordService;
import com.nd.android.social.audiorecorder.mpThree.RecordSoundSizeListener;

public class MPThreeRecordManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile MPThreeRecordManager instance;

    private Context context;

    /**
     * Double-checked locking on a volatile field creates exactly one instance, even when several
     * threads call this at the same time.
     */
    public static MPThreeRecordManager getInstance() {
        if (instance == null) {
            synchronized (MPThreeRecordManager.class) {
                if (instance == null) {
                    instance = new MPThreeRecordManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context means the static instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void start() {
        RecordService.startRecording(context);
    }

    public void stop() {
        RecordService.stopRecording(context);
    }

    public void resume() {
        RecordService.resumeRecording(context);
    }

    public void pause() {
        RecordService.pauseRecording(context);
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener recordSoundSizeListener) {
        RecordService.setRecordSoundSizeListener(recordSoundSizeListener);
    }

    public void changeRecordDir(String recordDir) {
        RecordService.changeRecordDir(recordDir);
    }
}
