/*
 * Turns a press-and-hold on a view into an audio recording that is kept or thrown away when the
 * finger lifts. A press schedules a start 500 ms later, and the start checks the microphone
 * permission first. beginRecording opens a fresh PublishSubject whose single onNext, in
 * RecorderSubscriber, starts a half-second length poll, the MediaRecorder on a one-thread record
 * scheduler, and a volume poll. Lifting the finger either cancels the recording (finger more than
 * 100 px above the view) or measures the file and completes the subject. Completion stops and
 * releases the recorder and reports success, and an error releases it and reports the failure. All
 * of these steps share the recorder, outputPath, the recording/pressed flags and the
 * subscriptions.
 */
package com.nd.android.common.widget.recorder.library;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class AudioRecordTouchListener implements View.OnLongClickListener, View.OnTouchListener {
    private Context context;
    private AudioRecordConfig config;
    private IAudioRecordCallback callback;
    private MediaRecorder recorder;
    private Subscription recorderSubscription;
    private Subscription volumeSubscription;
    private String outputPath;
    private Subscription startSubscription;
    private boolean inCancelState;
    private PublishSubject<Object> recordSubject;
    private Subscription timeSubscription;
    private Observable<Long> volumeObservable;
    /**
     * Set only after MediaRecorder.start() succeeds and cleared by compareAndSet before stop(), so
     * stop() runs at most once per started recorder.
     */
    private AtomicBoolean recording = new AtomicBoolean(false);
    /**
     * Tracks whether the finger is still down; the length poll treats a lifted finger as the end
     * of a recording that was not finished.
     */
    private AtomicBoolean pressed = new AtomicBoolean(false);
    private Subscription permissionSubscription;
    private Subscription delaySubscription;

    /**
     * With a core size of 0, a maximum of 1 and an unbounded queue, at most one thread exists, so
     * recorder start-up and duration reads on this scheduler run one after another in the order
     * they are submitted; the thread ends once idle.
     */
    private Scheduler recordScheduler = Schedulers.from(new ThreadPoolExecutor(0, 1, 0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private SecurityManager securityManager;
        private final ThreadGroup threadGroup;

        {
            securityManager = System.getSecurityManager();
            this.threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // Threads are named "record-thread", non-daemon and normal priority, whatever the
            // creating thread's settings were.
            Thread thread = new Thread(this.threadGroup, runnable, "record-thread", 0L);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }));

    public AudioRecordTouchListener(AudioRecordConfig config) {
        this.config = config;
        this.callback = config.getCallback();
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false lets the long press fall through; recording is driven only by onTouch.
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;
        // While a permission request is in flight, every touch is consumed and ignored, so a press
        // during the system dialog cannot start or stop anything.
        if ((permissionSubscription == null || permissionSubscription.isUnsubscribed())) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed.set(true);
                    scheduleStart(view.getContext());
                    // Returning false on the press lets the view's own touch handling still see
                    // the down event.
                    handled = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_3_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                    pressed.set(false);
                    if ((this.recorderSubscription != null) && (!this.recorderSubscription.isUnsubscribed())) {
                        // Event coordinates are relative to the view, so a y below -100 means the
                        // finger was released more than 100 px above the view's top edge, which
                        // cancels; any other release keeps the recording.
                        if ((int) event.getY() < -100) {
                            this.recordSubject.onError(new RecordException(this.context.getString(R.string.audio_record_oper_cancel)));
                            stopRecording();
                            // If the release comes before a recording is running, such as a tap
                            // shorter than 500 ms, only the pending start is dropped and nothing
                            // is recorded.
                            cancelScheduledStart();
                        } else {
                            finishRecording();
                        }
                    } else {
                        cancelScheduledStart();
                    }
                    handled = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if ((this.recorderSubscription != null) && (!this.recorderSubscription.isUnsubscribed())) {
                        // Sliding above the threshold switches the UI to its cancel hint;
                        // inCancelState makes sliding back call normalRecord once rather than on
                        // every move.
                        if ((int) event.getY() < -100) {
                            this.callback.tryToCancelRecord();
                            this.inCancelState = true;
                        } else if (this.inCancelState) {
                            this.callback.normalRecord();
                            this.inCancelState = false;
                        }
                    }
            }
        }

        return handled;
    }

    private void scheduleStart(final Context context) {
        // Replacing any earlier timer keeps at most one pending start.
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
        delaySubscription = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                startRecording(context);
            }
        });
    }

    private void cancelScheduledStart() {
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
    }

    private void finishRecording() {
        // the lifted finger is this finish: a length tick already on its way would take it for a failure
        if (timeSubscription != null) {
            timeSubscription.unsubscribe();
        }
        // The duration is read on the record scheduler, so it queues behind any recorder start-up
        // still running there.
        Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                subscriber.onNext(getAudioDuration());
                subscriber.onCompleted();
            }
        }).subscribeOn(recordScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        cancelScheduledStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelScheduledStart();
                    }

                    @Override
                    public void onNext(Long duration) {
                        // For example, with a minimum of 1000 ms, a 800 ms file is reported as too
                        // short; the error in the subject also deletes the file. A -1 from a
                        // failed read counts as too short whenever the minimum is above -1.
                        if (duration < config.getMinRecordTime()) {
                            RecordException exception = new RecordException(context.getString(R.string.audio_record_too_short));
                            recordSubject.onError(exception);
                            callback.recordError(exception);
                        }
                        // Runs in both cases: after an error the subject is already terminated, so
                        // this mainly tears down the polls and subscriptions.
                        stopRecording();
                    }
                });
    }

    private boolean startRecording(Context context) {
        boolean handled;
        this.context = context;
        // State 3 means the permission is held, and state 2 means a request was just launched.
        // With state 2 nothing starts, so the user must press again after granting.
        int state = checkRecordPermission(this.context);
        if (state == 1) {
            Toast.makeText(this.context, R.string.audio_record_no_record_permission, Toast.LENGTH_SHORT).show();
            handled = false;
        } else if (state == 3) {
            // A recording that is already running is left alone, so a second scheduled start does
            // not open another subject.
            if ((this.recorderSubscription == null) || (this.recorderSubscription.isUnsubscribed())) {
                beginRecording();
                handled = true;
            } else {
                handled = true;
            }
        } else {
            handled = true;
        }
        return handled;
    }

    private void beginRecording() {
        pressed.set(true);
        // A new subject per recording, because the previous one is terminated. It is subscribed
        // before onNext because a PublishSubject does not replay earlier items.
        recordSubject = PublishSubject.create();
        // Schedulers.immediate keeps RecorderSubscriber.onNext on the calling main thread,
        // synchronously within the next line.
        recorderSubscription = recordSubject.observeOn(Schedulers.immediate())
                .subscribe(new RecorderSubscriber());
        recordSubject.onNext(null);
        // The total is shown in seconds, for example a maximum of 60000 ms gives updateTime(0,
        // 60).
        callback.updateTime(0L, this.config.getMaxRecordTime() / 1000L);
    }

    private void stopRecording() {
        if (volumeObservable != null) {
            volumeSubscription.unsubscribe();
        }
        // Completing the subject runs RecorderSubscriber.onCompleted, which stops and releases the
        // recorder and reports success unless the subject already ended in an error.
        recordSubject.onCompleted();
        if (timeSubscription != null) {
            timeSubscription.unsubscribe();
        }
        recorderSubscription.unsubscribe();
        // Clearing the field is what onTouch and startRecording check to know that no recording is
        // active.
        recorderSubscription = null;

        if (startSubscription != null) {
            startSubscription.unsubscribe();
            startSubscription = null;
        }
    }

    // 返回3表示已有录音权限，返回2表示正在申请权限
    private int checkRecordPermission(final Context context) {
        int state;
        // 6.0以上,需要动态申请权限
        boolean needPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
        if (!needPermission) {
            state = 3;
        } else {
            // Storage write access is requested along with the microphone; the toast only tells
            // the user, and no recording starts from this callback.
            permissionSubscription = RxPermissions.getInstance(context).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                public void call(Boolean granted) {
                    if (!granted) {
                        Toast.makeText(context, R.string.audio_record_no_record_permission, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Action1<Throwable>() {
                public void call(Throwable e) {
                    Toast.makeText(context, R.string.audio_record_no_record_permission, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            });
            state = 2;
        }
        return state;
    }


    private static long toSeconds(long millis) {
        // Whole seconds, rounded down, for example 12700 ms gives 12; -1 gives 0 because Java
        // integer division rounds toward zero.
        return (int) Math.floor(millis / 1000L);
    }

    /**
     * Measures the file as written so far by preparing a throwaway MediaPlayer on it. It returns
     * milliseconds, 0 when no path is set yet and -1 when the file cannot be read, and is called
     * from the record, computation and main threads.
     */
    private long getAudioDuration() {
        long duration;
        if (TextUtils.isEmpty(this.outputPath)) {
            duration = 0L;
        } else {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(outputPath);
                mediaPlayer.prepare();
                duration = mediaPlayer.getDuration();
            } catch (IOException e) {
                Log.e("AudioRecordTouchListene", "getDuration: " + e.getMessage());
                duration = -1;
            } finally {
                mediaPlayer.release();
            }
        }
        return duration;
    }

    private void startMediaRecorder() {
        // Each recording gets its own file name from the configured generator.
        this.outputPath = config.getRecordPathGenerator().getFileName();
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        // MediaRecorder requires this order: source, then output format, then encoder, then output
        // file, prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        startSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The parent directory and the file are created first so that setOutputFile and
                // prepare find a writable path.
                try {
                    File outputFile = new File(outputPath);
                    File parentDir = outputFile.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                    }
                    recorder.setOutputFile(outputPath);
                    recorder.prepare();
                    recorder.start();
                    recording.set(true);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(recordScheduler)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        callback.startRecord();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed recorder is released here and nulled, so
                        // RecorderSubscriber.onError finds no recorder to stop.
                        if (recorder != null) {
                            recorder.release();
                            recorder = null;
                        }
                        // The error in the subject deletes the partial file through
                        // RecorderSubscriber.onError, and stopRecording then clears the polls and
                        // subscriptions.
                        recordSubject.onError(new RecordException(context.getString(R.string.audio_record_failed)));
                        callback.recordError(e);
                        stopRecording();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });

    }

    private class VolumeChangeSubscriber extends Subscriber<Object> {
        private VolumeChangeSubscriber() {
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Log.e("AudioRecordTouchListene", "VolumeChangeSubscriber.onError: " + e.getMessage());
        }

        @Override
        public void onNext(Object o) {
            if (recorder != null) {
                // getMaxAmplitude gives the peak amplitude since the previous call, so each tick
                // reports the loudest sample of the last interval.
                int amplitude = recorder.getMaxAmplitude();
                callback.updateVolumeView(amplitude);
            }
        }
    }

    private class RecorderSubscriber extends Subscriber<Object> {
        private RecorderSubscriber() {
        }

        @Override
        public void onCompleted() {
            try {
                if (recorder != null) {
                    //只有正在录制音频时才能调用stop()，否则会抛出异常
                    if (recording.compareAndSet(true, false)) {
                        recorder.stop();
                    }
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
                callback.recordSuccess(outputPath);
            } catch (IllegalStateException ex) {
                // A failed stop still frees the recorder, and the caller gets recordError instead
                // of recordSuccess.
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }

                callback.recordError(ex);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (timeSubscription != null) {
                timeSubscription.unsubscribe();
            }
            try {
                if (recorder != null) {
                    //只有正在录制音频时才能调用stop()，否则会抛出异常
                    if (recording.compareAndSet(true, false)) {
                        recorder.stop();
                    }
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
            } catch (Exception ee) {
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
            }

            // A recording that reached the maximum keeps its file and is passed to recordTooLong;
            // any other error deletes the partial file first.
            if (e instanceof TimeoutException) {
                callback.recordTooLong(outputPath, (TimeoutException) e);
            } else {
                if (!TextUtils.isEmpty(outputPath)) {
                    File outputFile = new File(outputPath);
                    outputFile.delete();
                }
                callback.recordError(e);
            }
        }

        @Override
        public void onNext(Object o) {
            // The poll starts before the recorder, but outputPath is set synchronously in
            // startMediaRecorder, well before the first tick at 500 ms.
            timeSubscription = Observable.interval(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .map(new Func1<Long, Long>() {
                        @Override
                        public Long call(Long aLong) {
                            return getAudioDuration();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        public void call(Long duration) {
                            // A fresh duration is read for the limit check, for example a maximum
                            // of 60000 ms and a file of 61200 ms ends the recording as too long.
                            if (getAudioDuration() > config.getMaxRecordTime()) {
                                volumeSubscription.unsubscribe();
                                recordSubject.onError(new TimeoutException(context.getString(R.string.audio_record_too_long)));
                            } else {
                                // A lifted finger that neither cancelled nor finished the
                                // recording ends it as failed at the next tick.
                                if (!pressed.get()) {
                                    recordSubject.onError(new RecordException(context.getString(com.nd.app.factory.zjyx.R.string.audio_record_failed)));
                                }
                                // For example 12700 ms with a 60000 ms maximum shows
                                // updateTime(12, 60).
                                callback.updateTime(AudioRecordTouchListener.toSeconds(duration), config.getMaxRecordTime() / 1000L);
                            }
                        }
                    }, new Action1<Throwable>() {
                        public void call(Throwable throwable) {
                        }
                    });
            startMediaRecorder();
            // The volume poll period comes from the config, in milliseconds.
            volumeObservable = Observable.interval(config.getVolumeChangeDuration(), TimeUnit.MILLISECONDS, Schedulers.computation());
            volumeSubscription = volumeObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VolumeChangeSubscriber());
        }
    }
}
