package com.nd.android.social.audiorecorder.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.social.audiorecorder.factory.FileMergeFactory;
import com.nd.android.social.audiorecorder.factory.SoundRecordFactory;
import com.nd.android.social.audiorecorder.record.FileMerge;
import com.nd.android.social.audiorecorder.record.SoundRecord;
import com.nd.android.social.audiorecorder.util.storage.StorageUtils;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a clip in pieces: each press of the record button records one piece (unit) into the clip's main file
 * or into a file that is then appended to it, up to the clip's longest time. It tells its listeners when a piece
 * starts, how long the clip is while it records (every tenth of a second), and how a piece ended:
 * 0 kept, 1 the microphone could not be used, 2 kept and the longest time reached, 3 cancelled, 4 too short.
 */
public final class RecorderManager {

    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_TIME_OVER = 2;
    public static final int RESULT_CANCEL = 3;
    public static final int RESULT_TOO_SHORT = 4;

    /** A piece shorter than this (milliseconds) does not count. */
    private static final int MIN_UNIT_TIME = 1000;
    private static final int TICK = 100;
    private static final String TAG = "RecorderManager";

    /** Told how the recording goes. */
    public interface RecorderListener {
        void onStartRecord();

        void onStopRecord(int resultCode);

        void onRecordTimeChange(int circleProgress, int circleMax);
    }

    /** Told when a piece has been joined to the main file. */
    public interface FileMergeListener {
        void onMergeComplete();

        void onMergeError();
    }

    private static RecorderManager sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RecorderListener> listeners = new ArrayList<>();
    private final List<AudioRecordUnit> units = new ArrayList<>();
    private AudioRecordDialog.RecordType recordType = AudioRecordDialog.RecordType.TYPE_AMR;
    private SoundRecord soundRecord;
    private FileMerge fileMerge;
    private AudioRecordUnit currentUnit;
    private String rootPath;
    private String path;
    private int maxRecordTime;
    private int totalRecordTime;
    private boolean startRecord;
    private boolean supportMerge;
    private int recordGroupId;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!startRecord || currentUnit == null) {
                return;
            }
            int progress = totalRecordTime + (int) (System.currentTimeMillis() - currentUnit.getStartTime());
            for (RecorderListener listener : new ArrayList<>(listeners)) {
                listener.onRecordTimeChange(Math.min(progress, maxRecordTime), maxRecordTime);
            }
            if (progress >= maxRecordTime) {
                finishUnit(false);
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    private RecorderManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RecorderManager getRecorderManager(Context context) {
        if (sInstance == null) {
            sInstance = new RecorderManager(context);
        }
        return sInstance;
    }

    public void addOnRecorderListener(RecorderListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnRecorderListener(RecorderListener listener) {
        listeners.remove(listener);
    }

    /** How the next clips are recorded (AMR unless set). */
    public void setRecordType(AudioRecordDialog.RecordType recordType) {
        this.recordType = recordType;
    }

    /**
     * Starts a clip: at most {@code recordMaxTime} milliseconds, kept in {@code rootPath}; an earlier clip
     * ({@code defRecorderPath}, {@code timeInt} milliseconds long) is taken up when given.
     */
    public void initRecord(int recordMaxTime, String rootPath, String defRecorderPath, int timeInt) {
        if (startRecord) {
            finishUnit(true);
        }
        this.maxRecordTime = recordMaxTime;
        this.rootPath = rootPath;
        this.path = defRecorderPath;
        this.totalRecordTime = Math.max(timeInt, 0);
        units.clear();
        soundRecord = SoundRecordFactory.getRecordInstance(recordType);
        fileMerge = FileMergeFactory.getHandlerInstance(recordType);
        recordGroupId++;
        fileMerge.setRecordInfo(recordGroupId, path);
    }

    /** Drops the clip and starts a new one in {@code rootPath}. */
    public void resetRecord(String rootPath) {
        releaseRecord(true);
        initRecord(maxRecordTime, rootPath, null, 0);
    }

    /** Ends the clip (a cancelled one loses its file). */
    public void releaseRecord(boolean isCancel) {
        if (startRecord) {
            finishUnit(isCancel);
        }
        if (soundRecord != null) {
            soundRecord.stopRecord();
        }
        if (fileMerge != null) {
            fileMerge.release(isCancel, path, null);
        }
        if (isCancel) {
            path = null;
            totalRecordTime = 0;
        }
        units.clear();
    }

    public void setSupportMerge(boolean supportMerge) {
        this.supportMerge = supportMerge;
    }

    public boolean isSupportMerge() {
        return supportMerge && fileMerge != null && fileMerge.isSupportMerge();
    }

    public boolean isStartRecord() {
        return startRecord;
    }

    public boolean isTimeOver() {
        return maxRecordTime > 0 && totalRecordTime >= maxRecordTime;
    }

    public int getMaxRecordTime() {
        return maxRecordTime;
    }

    /** How long the clip is, in milliseconds (the pieces kept). */
    public int getTotalRecordTime() {
        return totalRecordTime;
    }

    /** The clip's file, null before a piece was kept. */
    public String getPath() {
        return path;
    }

    public int getVoiceLevel(int maxLevel) {
        return startRecord && soundRecord != null ? soundRecord.getVoiceLevel(maxLevel) : 1;
    }

    /** Records a piece. */
    public void startRecorder() {
        if (startRecord || soundRecord == null || isTimeOver()) {
            return;
        }
        AudioRecordUnit previous = units.isEmpty() ? null : units.get(units.size() - 1);
        boolean main = soundRecord.isMainUnit(previous);
        String unitPath;
        if (main) {
            if (path == null) {
                path = new File(rootPath, "record_" + System.currentTimeMillis() + soundRecord.getFileEndWith()).getPath();
            }
            unitPath = path;
        } else {
            unitPath = new File(rootPath, "piece_" + System.currentTimeMillis() + soundRecord.getFileEndWith()).getPath();
        }
        new File(rootPath).mkdirs();
        currentUnit = new AudioRecordUnit(unitPath, main);
        try {
            if (main && previous != null && previous.isMain() && previous.isEffective()) {
                soundRecord.resumeRecorder();
            } else {
                soundRecord.initRecord(unitPath);
                soundRecord.startRecorder();
            }
        } catch (IOException | RuntimeException e) {
            Logger.w(TAG, "the microphone cannot be used: " + e.getMessage());
            currentUnit = null;
            if (soundRecord.deleteWhenError(totalRecordTime)) {
                deleteQuietly(unitPath);
                if (main) {
                    path = null;
                }
            }
            notifyStop(RESULT_ERROR);
            return;
        }
        startRecord = true;
        for (RecorderListener listener : new ArrayList<>(listeners)) {
            listener.onStartRecord();
        }
        handler.postDelayed(tick, TICK);
    }

    /** Ends the piece and keeps it (when long enough). */
    public void stopRecord() {
        if (startRecord) {
            finishUnit(false);
        }
    }

    /** Ends the piece and drops it. */
    public void cancelRecord() {
        if (startRecord) {
            finishUnit(true);
        }
    }

    private void finishUnit(boolean cancel) {
        handler.removeCallbacks(tick);
        startRecord = false;
        final AudioRecordUnit unit = currentUnit;
        currentUnit = null;
        if (isSupportMerge()) {
            soundRecord.pauseRecord();
        } else {
            soundRecord.stopRecord();
        }
        int duration = (int) (System.currentTimeMillis() - unit.getStartTime());
        unit.setDuration(Math.min(duration, Math.max(maxRecordTime - totalRecordTime, 0)));
        boolean tooShort = duration < MIN_UNIT_TIME;
        if (cancel || tooShort) {
            if (!unit.isMain() || noPieceKept()) {
                deleteQuietly(unit.getPath());
                if (unit.isMain()) {
                    path = null;
                }
            }
            units.add(unit);
            notifyStop(cancel ? RESULT_CANCEL : RESULT_TOO_SHORT);
            return;
        }
        unit.setEffective(true);
        units.add(unit);
        totalRecordTime += unit.getDuration();
        final int code = isTimeOver() ? RESULT_TIME_OVER : RESULT_OK;
        fileMerge.sendMergeUnit(unit, new FileMergeListener() {
            @Override
            public void onMergeComplete() {
                notifyStop(code);
            }

            @Override
            public void onMergeError() {
                totalRecordTime -= unit.getDuration();
                notifyStop(RESULT_ERROR);
            }
        });
    }

    private boolean noPieceKept() {
        for (AudioRecordUnit unit : units) {
            if (unit.isEffective()) {
                return false;
            }
        }
        return true;
    }

    private void notifyStop(int code) {
        for (RecorderListener listener : new ArrayList<>(listeners)) {
            listener.onStopRecord(code);
        }
    }

    private static void deleteQuietly(String file) {
        try {
            StorageUtils.delete(file);
        } catch (IOException e) {
            Logger.w(TAG, e.getMessage());
        }
    }
}
