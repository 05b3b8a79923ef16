// Stand-in for the enroll module's confirm dialog (absent from the sources): a title, a text, a cancel and a
// confirm button.
package com.nd.hy.android.enroll.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.zjyx.R;

/**
 * Builds an AlertDialog with a title and message only where their resource is not 0, a cancel
 * button calling OnLeftClickListener and a right button (confirm by default) calling
 * OnRightClickListener; with no listener a tap only closes it.
 */
public class EnrollConfirmDlg extends DialogFragment {

    public static final String TAG = EnrollConfirmDlg.class.getSimpleName();

    /** The buttons' clicks. */
    public interface OnBtnClickListener {
        void OnSingleClickListener();

        void OnLeftClickListener();

        void OnRightClickListener();
    }

    private int mTitle;
    private int mContent;
    private int mRightBtn = R.string.e_enroll_confirm_sure;
    private OnBtnClickListener mListener;

    public void setTitle(int title) {
        mTitle = title;
    }

    public void setContent(int content) {
        mContent = content;
    }

    public void setRightBtn(int rightBtn) {
        mRightBtn = rightBtn;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mTitle != 0) {
            builder.setTitle(mTitle);
        }
        if (mContent != 0) {
            builder.setMessage(mContent);
        }
        builder.setNegativeButton(R.string.e_enroll_confirm_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.OnLeftClickListener();
                }
            }
        });
        builder.setPositiveButton(mRightBtn, new DialogInterface.OnClickListener() {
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
