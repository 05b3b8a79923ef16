/*
 * Keeps the live's start time in its arguments and builds a TimeRemindIntervalDialog for it. The
 * dialog's text and interval are forwarded to a listener held in a plain field, which is checked
 * when a result arrives.
 */
package com.nd.sdp.live.impl.mapply.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.sdp.live.impl.mapply.widget.TimeRemindIntervalDialog;

/**
 * The custom reminder time picker of the apply form as a dialog fragment, for a live beginning at
 * the given time; the reminder picked goes to the listener.
 */
public class TimeIntervalDialogFragment extends DialogFragment {
    /**
     * The time is saved in the arguments, so a recreated fragment can still build its dialog.
     */
    private static final String KEY_BEGIN_MILLIS = "KEY_BEGIN_MILLIS";

    /**
     * Not saved with the fragment, so after recreation it is null until set again, and results are
     * dropped meanwhile.
     */
    private TimeRemindIntervalDialog.IClickListener listener;

    public static TimeIntervalDialogFragment newInstance(long beginMillis) {
        TimeIntervalDialogFragment fragment = new TimeIntervalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_BEGIN_MILLIS, beginMillis);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(TimeRemindIntervalDialog.IClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is not null-checked here, so the fragment must come from newInstance.
        return new TimeRemindIntervalDialog(getActivity(), getArguments().getLong(KEY_BEGIN_MILLIS),
                new TimeRemindIntervalDialog.IClickListener() {
                    @Override
                    public void onResult(String dataTips, int intervalMillis) {
                        // Read at result time, so a listener set after the dialog opened still
                        // receives the text and the interval.
                        if (listener != null) {
                            listener.onResult(dataTips, intervalMillis);
                        }
                    }
                });
    }
}
