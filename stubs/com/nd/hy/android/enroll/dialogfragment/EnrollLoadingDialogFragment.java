// Stand-in for the enroll module's loading dialog (absent from the sources): a turning wheel while a form is sent.
package com.nd.hy.android.enroll.dialogfragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class EnrollLoadingDialogFragment extends DialogFragment {

    public static final String TAG = EnrollLoadingDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        setCancelable(false);
        return dialog;
    }
}
