/*
 * Foreground service driven by start, pause, resume and stop intents sent through the static
 * helpers. Start and resume launch one worker thread, provided changeRecordDir has set a path. The
 * worker reads 16 kHz mono PCM, feeds it to the MP3 encoder and writes the frames to that path;
 * start overwrites the file and resume appends to it. Pause and stop clear the recording flag and
 * wait while the worker flushes and closes the file; stop also leaves the foreground and stops the
 * service. The loudness of each buffer goes to the static listener.
 */
package com.nd.android.social.audiorecorder.mpThree;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.IBinder;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records MP3 in the foreground: reads the microphone (16 kHz mono), encodes it with {@link Mp3Encoder} and
 * appends it to the file of the recording ({@link #changeRecordDir}); pausing keeps the file open for the next
 * piece, stopping closes it. Tells the sound size listener the loudness it reads.
 */
public class RecordService extends Service {

    private static final String TAG = "RecordService";
    private static final String ACTION_START = "start";
    private static final String ACTION_PAUSE = "pause";
    private static final String ACTION_RESUME = "resume";
    private static final String ACTION_STOP = "stop";
    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 32;
    private static final int NOTIFICATION_ID = 0x5ec0;

    /**
     * Static, so the listener and path outlive any one service instance and can be set before the
     * service starts.
     */
    private static volatile RecordSoundSizeListener sSoundSizeListener;
    private static volatile String sRecordPath;

    /**
     * Volatile so the worker sees the flag cleared by the main thread and leaves its loop.
     */
    private volatile boolean recording;
    private Thread worker;

    public static void startRecording(Context context) {
        send(context, ACTION_START);
    }

    public static void pauseRecording(Context context) {
        send(context, ACTION_PAUSE);
    }

    public static void resumeRecording(Context context) {
        send(context, ACTION_RESUME);
    }

    public static void stopRecording(Context context) {
        send(context, ACTION_STOP);
    }

    public static void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        sSoundSizeListener = listener;
    }

    /** The file the recording goes to. */
    public static void changeRecordDir(String recordPath) {
        sRecordPath = recordPath;
    }

    private static void send(Context context, String action) {
        // Every action goes through startService, so the first call creates the service and
        // onStartCommand then dispatches on the action.
        context.startService(new Intent(context, RecordService.class).setAction(action));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or unknown action does nothing.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START.equals(action) || ACTION_RESUME.equals(action)) {
            startForeground(NOTIFICATION_ID, NotificationUtils.wrapNotification(this,
                    NotificationUtils.createNotification(this, R.string.audio_recording)));
            // Start opens the file to overwrite it; resume opens it to append.
            startWorker(ACTION_RESUME.equals(action));
        } else if (ACTION_PAUSE.equals(action)) {
            // Pause keeps the service and its notification alive so resume can continue.
            stopWorker();
        } else if (ACTION_STOP.equals(action)) {
            stopWorker();
            stopForeground(true);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void startWorker(final boolean append) {
        // A start while already recording is ignored, as is a start before changeRecordDir has set
        // a path.
        if (recording || sRecordPath == null) {
            return;
        }
        recording = true;
        // The path is read once, so a later changeRecordDir only affects the next worker.
        final String path = sRecordPath;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                record(path, append);
            }
        }, TAG);
        worker.start();
    }

    private void stopWorker() {
        recording = false;
        if (worker != null) {
            try {
                // Joins on the caller's thread, the main thread for onStartCommand, so the call
                // returns only after the worker has flushed and closed the file.
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
    }

    private void record(String path, boolean append) {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        short[] pcm = new short[bufferSize];
        // Output buffer for one encode call; e.g. a bufferSize of 1280 gives 7200 + 3200 = 10400
        // bytes.
        byte[] mp3 = new byte[(int) (7200 + bufferSize * 2 * 1.25)];
        // Initialised for each worker and closed in finally, so every start or resume begins a
        // fresh encoder session.
        Mp3Encoder.init(SAMPLE_RATE, 1, SAMPLE_RATE, BIT_RATE);
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            audioRecord.startRecording();
            while (recording) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                if (read > 0) {
                    reportSize(pcm, read);
                    int encoded = Mp3Encoder.encode(pcm, pcm, read, mp3);
                    if (encoded > 0) {
                        out.write(mp3, 0, encoded);
                    }
                }
            }
            // After the loop ends, flush writes the encoder's remaining frames before the file
            // closes.
            int flushed = Mp3Encoder.flush(mp3);
            if (flushed > 0) {
                out.write(mp3, 0, flushed);
            }
        } catch (IOException | RuntimeException e) {
            Logger.w(TAG, "recording failed: " + e.getMessage());
        } finally {
            // Runs on every exit path, releasing the microphone and encoder even after an error.
            audioRecord.release();
            Mp3Encoder.close();
        }
    }

    private static void reportSize(short[] pcm, int read) {
        RecordSoundSizeListener listener = sSoundSizeListener;
        if (listener == null) {
            return;
        }
        long sum = 0;
        for (int i = 0; i < read; i++) {
            // Squares are summed in a long; each is at most 32768², about 1.07e9, so the sum stays
            // in range.
            sum += pcm[i] * pcm[i];
        }
        // RMS divided by 20, then 20·log10 with a floor of 1, so silence reports 0. Example: an
        // RMS of 2000 gives amplitude 100, and the listener receives 40.
        double amplitude = Math.sqrt(sum / (double) read) / 20.0;
        listener.onSoundSize((int) (20 * Math.log10(Math.max(amplitude, 1))));
    }

    @Override
    public void onDestroy() {
        // Stops the worker if the service is destroyed without a stop intent, so the file is still
        // flushed and closed.
        stopWorker();
        super.onDestroy();
    }
}
