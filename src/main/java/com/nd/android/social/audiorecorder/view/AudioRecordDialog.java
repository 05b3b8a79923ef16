/*
 * Builds the recording dialog in code and keeps the clip it shows in recordPath and recordTime
 * (milliseconds). show loads an earlier clip into those fields and starts the recorder button with
 * it. The button then reports through the observer methods, which update the time text and the
 * clip. Record again clears the clip and answers null while the dialog stays open; Done answers
 * the clip and closes. Any dismiss releases the button's resources, as cancelled unless Done came
 * first.
 */
package com.nd.android.social.audiorecorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.util.storage.AudioStorageUtils;
import com.nd.app.factory.zjyx.R;

/**
 * The dialog that records a clip: the record button (press and hold, or tap when set to tap-to-record), the
 * clip's time, and "Record again" (answers null and starts over), "Cancel" and "Done" (answers the clip).
 * An earlier clip given to {@link #show(AudioInfo)} is taken up (to listen to, or to add to when merging).
 */
public class AudioRecordDialog extends Dialog implements RecorderButton.RecordStateObserver {

    /** How a clip is recorded. */
    public enum RecordType {
        TYPE_AMR, TYPE_MPTHRE
    }

    /** Told the clip the user kept, or null when the user chose to record again. */
    public interface IOnRecordDialogResultListener {
        void onRecordDialogResult(AudioInfo audioInfo);
    }

    private static final int DEFAULT_MAX_SECONDS = 300;

    private final Activity activity;
    private final RecorderButton recorderButton;
    private final TextView timeView;
    private final Button doneButton;
    private IOnRecordDialogResultListener resultListener;
    private int maxSeconds = DEFAULT_MAX_SECONDS;
    private boolean supportMerge;
    private String recordPath;
    private int recordTime;
    /**
     * Set by Done before dismissing, so the dismiss listener can tell a kept clip from a cancel.
     */
    private boolean answered;

    public AudioRecordDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Turns 16 density-independent pixels into pixels: at density 2.0 the padding is 32 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        timeView = new TextView(activity);
        timeView.setGravity(Gravity.CENTER);
        root.addView(timeView);

        recorderButton = new RecorderButton(activity);
        // The button is 80 dp square, which is 240 px at density 3.0.
        int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(size, size);
        buttonLp.topMargin = padding;
        buttonLp.bottomMargin = padding;
        root.addView(recorderButton, buttonLp);
        recorderButton.setRecordStateObserver(this);

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        Button again = addAction(actions, R.string.audio_record_again);
        Button cancel = addAction(actions, R.string.audio_record_cancel);
        doneButton = addAction(actions, R.string.audio_record_done);
        root.addView(actions);
        setContentView(root);

        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordPath = null;
                recordTime = 0;
                recorderButton.reset(rootPath());
                refresh();
                // Answers null without closing, so answered stays as it was and the dialog stays
                // open for a new recording.
                answer(null, false);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(new AudioInfo(recordPath, recordTime), true);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                // Passes true unless Done answered first, which covers Cancel and any other way
                // the dialog is dismissed.
                recorderButton.releaseResource(!answered);
            }
        });
    }

    private Button addAction(LinearLayout actions, int textRes) {
        Button button = new Button(activity);
        button.setText(textRes);
        // Zero width with weight 1 splits the row into three equal buttons.
        actions.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private String rootPath() {
        return AudioStorageUtils.getAudioFileMainPath(activity).getPath();
    }

    private void answer(AudioInfo audioInfo, boolean close) {
        if (close) {
            // Set before the listener and dismiss run, so the dismiss listener already sees it.
            answered = true;
        }
        if (resultListener != null) {
            resultListener.onRecordDialogResult(audioInfo);
        }
        if (close) {
            dismiss();
        }
    }

    public void setOnRecordDialogResultListener(IOnRecordDialogResultListener listener) {
        resultListener = listener;
    }

    /** The longest clip, in seconds. */
    public void setMaxAudioDuration(int seconds) {
        // Zero or negative seconds fall back to 300.
        maxSeconds = seconds > 0 ? seconds : DEFAULT_MAX_SECONDS;
    }

    /** Whether more can be recorded onto a clip. */
    public void setSupportMerge(boolean supportMerge) {
        this.supportMerge = supportMerge;
    }

    /** Tap to start and stop (instead of press and hold). */
    public void setClickRecord(boolean clickRecord) {
        recorderButton.setClickRecord(clickRecord);
    }

    /** The seconds before the end from which the time left is counted down. */
    public void setTimeOutCountDown(int seconds) {
        recorderButton.setTimeOutCountDown(seconds);
    }

    /** Shows the dialog, taking up an earlier clip when given. */
    public void show(AudioInfo existing) {
        recordPath = existing == null ? null : existing.getUri();
        // The earlier clip's duration is taken as milliseconds, and only when the clip has a path;
        // a clip without one starts from 0.
        recordTime = existing == null || TextUtils.isEmpty(recordPath) ? 0 : (int) existing.getDuration();
        recorderButton.setSupportMerge(supportMerge);
        // The limit goes to the button in milliseconds: 300 seconds become 300000.
        recorderButton.initResource(maxSeconds * 1000, rootPath(), recordPath, recordTime);
        refresh();
        show();
    }

    private void refresh() {
        // Shows whole seconds recorded against the limit: a recordTime of 45500 shows as 45.
        timeView.setText(activity.getString(R.string.audio_record_time, recordTime / 1000, maxSeconds));
        // Done is enabled only for a clip with a path and a positive time.
        doneButton.setEnabled(!TextUtils.isEmpty(recordPath) && recordTime > 0);
    }

    @Override
    public void onRecordTimeInc(int timeInt) {
        // timeInt fills the seconds slot of the text as it is given.
        timeView.setText(activity.getString(R.string.audio_record_time, timeInt, maxSeconds));
    }

    @Override
    public void onRecordStop(boolean isError, String recorderPath, int timeInt) {
        // An error or an empty path keeps the clip the dialog had before.
        if (!isError && !TextUtils.isEmpty(recorderPath)) {
            recordPath = recorderPath;
            // Stored as milliseconds, the unit refresh divides by 1000.
            recordTime = timeInt;
        }
        refresh();
    }

    @Override
    public void onStartRecord() {
        // Done stays disabled while a piece records; onRecordStop enables it again through
        // refresh.
        doneButton.setEnabled(false);
    }

    @Override
    public void onPlayerTimeDes(int timeDes) {
        timeView.setText(activity.getString(R.string.audio_record_time, timeDes, maxSeconds));
    }

    @Override
    public void onAudioStart() {
    }

    @Override
    public void onAudioStop(boolean isPlayEnd) {
        // Puts back the clip's time after playback has shown its countdown.
        refresh();
    }
}
