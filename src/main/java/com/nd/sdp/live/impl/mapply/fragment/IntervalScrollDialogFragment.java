/*
 * Keeps min, max and step in its arguments so the dialog can be rebuilt when the fragment is
 * recreated, and wraps ApplyIntervalDialog. The dialog's result is forwarded to a listener set on
 * the fragment, and that listener is checked only when a result arrives.
 */
package com.nd.sdp.live.impl.mapply.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.sdp.live.impl.mapply.widget.ApplyIntervalDialog;

/**
 * The duration picker of the apply form as a dialog fragment: hours from min to max in steps; the
 * hours picked go to the listener.
 */
public class IntervalScrollDialogFragment extends DialogFragment {
    private static final String KEY_MIN = "KEY_MIN";
    private static final String KEY_MAX = "KEY_MAX";
    private static final String KEY_STEP = "KEY_STEP";

    /**
     * A plain field, not saved in the arguments, so after the fragment is recreated it stays null
     * until set again, and results are dropped meanwhile.
     */
    private ApplyIntervalDialog.IClickListener listener;

    public static IntervalScrollDialogFragment newInstance(float min, float max, float step) {
        IntervalScrollDialogFragment fragment = new IntervalScrollDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat(KEY_MIN, min);
        bundle.putFloat(KEY_MAX, max);
        bundle.putFloat(KEY_STEP, step);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(ApplyIntervalDialog.IClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are not checked for null, so the fragment must be made through
        // newInstance.
        Bundle args = getArguments();
        return new ApplyIntervalDialog(getActivity(), args.getFloat(KEY_MIN), args.getFloat(KEY_MAX), args.getFloat(KEY_STEP),
                new ApplyIntervalDialog.IClickListener() {
                    @Override
                    public void onResult(String hour) {
                        // The field is read when the result comes, not when the dialog is built,
                        // so a listener set later still receives it.
                        if (listener != null) {
                            listener.onResult(hour);
                        }
                    }
                });
    }
}
