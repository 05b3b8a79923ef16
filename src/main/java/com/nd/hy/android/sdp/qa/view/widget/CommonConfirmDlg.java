/*
 * A DialogFragment that builds a platform AlertDialog from a title and a message resource and
 * reports its two buttons to an OnBtnClickListener. The setters must be called before the dialog
 * is shown, because onCreateDialog reads the fields once when it builds.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A confirmation with a title and a text: cancel (left) or confirm (right), told to the listener.
 */
public class CommonConfirmDlg extends DialogFragment {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    public interface OnBtnClickListener {
        void OnSingleClickListener();

        void OnLeftClickListener();

        void OnRightClickListener();
    }

    /**
     * Resource ids; 0 means unset, and that part of the dialog is left out.
     */
    private int mTitleRes;

    private int mContentRes;

    /**
     * Held only in fields, not in the arguments, so a dialog the system recreates has no title,
     * text or listener.
     */
    private OnBtnClickListener mListener;

    public void setTitle(int titleRes) {
        mTitleRes = titleRes;
    }

    public void setContent(int contentRes) {
        mContentRes = contentRes;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mTitleRes != 0) {
            builder.setTitle(mTitleRes);
        }
        if (mContentRes != 0) {
            builder.setMessage(mContentRes);
        }
        // Cancel maps to OnLeftClickListener and OK to OnRightClickListener; with no listener,
        // either button only closes the dialog.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.OnLeftClickListener();
                }
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.OnRightClickListener();
                }
            }
        });
        return builder.create();
    }
}
