// Stand-in for the my-study module's confirm dialog (widget.CommonConfirmDlg, absent from the sources): asks whether
// to cancel a sign-up, a left (keep) and a right (cancel it) button.
package com.nd.hy.android.elearning.mystudy.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.zjyx.R;

public class CommonConfirmDlg extends DialogFragment {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    private OnBtnClickListener mListener;

    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ele_mystudy_cancel_signup_confirm)
                .setNegativeButton(R.string.ele_mystudy_keep_signup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.OnLeftClickListener();
                        }
                    }
                })
                .setPositiveButton(R.string.ele_mystudy_cancel_signup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.OnRightClickListener();
                        }
                    }
                })
                .create();
    }
}
