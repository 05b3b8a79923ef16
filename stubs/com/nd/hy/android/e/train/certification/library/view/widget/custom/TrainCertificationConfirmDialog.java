/*
 * Stand-in for the train module's confirmation dialog (com.nd.hy.android.e.train.certification.library.view.widget
 * .custom, absent from the sources): a message with an optional title, a confirm and an optional cancel button;
 * the buttons report to the listener.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class TrainCertificationConfirmDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();

        void onCancle();
    }

    private boolean mHasTitle;
    private boolean mHasSure;
    private boolean mHasCancel;
    private String mTitle;
    private String mContent;
    private String mSureStr;
    private String mCancelStr;
    private OnConfirmListener mListener;

    public static TrainCertificationConfirmDialog newInstance(boolean hasTitle, boolean hasSure, boolean hasCancel) {
        TrainCertificationConfirmDialog dialog = new TrainCertificationConfirmDialog();
        dialog.mHasTitle = hasTitle;
        dialog.mHasSure = hasSure;
        dialog.mHasCancel = hasCancel;
        return dialog;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setSureStr(String sureStr) {
        mSureStr = sureStr;
    }

    public void setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    public void setOnConfirmClickListener(OnConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(mContent);
        if (mHasTitle) {
            builder.setTitle(mTitle);
        }
        if (mHasSure) {
            builder.setPositiveButton(mSureStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onConfirm();
                    }
                }
            });
        }
        if (mHasCancel) {
            builder.setNegativeButton(mCancelStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onCancle();
                    }
                }
            });
        }
        return builder.create();
    }
}
