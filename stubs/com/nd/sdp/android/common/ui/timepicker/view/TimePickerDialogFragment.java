// Stand-in for the common-ui time picker's TimePickerDialogFragment. Its dialog exists as soon as it is built (on
// the application context), so listeners can be set before show(); the shown dialog is made on the activity and
// passes the result and the dismiss on to them.
package com.nd.sdp.android.common.ui.timepicker.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.smartcan.appfactory.AppFactory;

public class TimePickerDialogFragment extends DialogFragment {
    private Builder mBuilder;
    private OnResultListener mOnResultListener;
    private TimePickerDialog mPendingDialog;

    public static TimePickerDialogFragment newInstance(Builder builder) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.mBuilder = builder;
        return fragment;
    }

    public void setOnResultListener(OnResultListener listener) {
        mOnResultListener = listener;
    }

    @Override
    public Dialog getDialog() {
        Dialog shown = super.getDialog();
        if (shown != null) {
            return shown;
        }
        if (mPendingDialog == null) {
            mPendingDialog = mBuilder.buildDialog(AppFactory.instance().getApplicationContext());
        }
        return mPendingDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TimePickerDialog dialog = mBuilder.buildDialog(getActivity());
        dialog.setOnResultListener(mOnResultListener);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mPendingDialog != null) {
            mPendingDialog.notifyDismissed(dialog);
        }
    }
}
