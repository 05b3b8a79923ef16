/*
 * Wraps the platform's indeterminate progress dialog in a support DialogFragment, shown and
 * dismissed through the fragment manager. The message travels in the arguments, so it is still
 * there when the fragment is rebuilt. Cancelling the dialog posts an event on the bus.
 */
package com.nd.ele.android.exp.wq.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * A waiting dialog with a message (making a paper, loading more); cancelling it tells the page to stop waiting
 * (sticky event "ele_exp_wq_event_dismiss_progress_dialog").
 */
public class ProgressDialog extends DialogFragment {

    public static final String TAG = ProgressDialog.class.getName();
    private static final String MESSAGE = "message";

    public static ProgressDialog newInstance(String message) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle arguments = new Bundle();
        arguments.putString(MESSAGE, message);
        dialog.setArguments(arguments);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString(MESSAGE));
        dialog.setIndeterminate(true);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel runs when the user cancels, by back press or by touching outside. A dismiss()
        // from code does not post the event.
        EventBus.postEventSticky("ele_exp_wq_event_dismiss_progress_dialog");
    }
}
