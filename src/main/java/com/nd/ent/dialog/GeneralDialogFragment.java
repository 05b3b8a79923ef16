/*
 * Wraps an AlertDialog in a support DialogFragment whose settings travel in its arguments as a
 * DialogParam. onCreateDialog builds the dialog from that param. It adds the title and each button
 * only when their text is non-empty, and sends button clicks to the listeners the caller set.
 * onStart then applies the message line limit, because the message view can only be found once the
 * dialog exists. The listeners are plain fields and are not stored in the arguments.
 */
package com.nd.ent.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 通用对话框：标题、内容，“取消”“确定”两个按钮；点按钮时回调调用方设的监听（关闭由调用方按 tag 去做）
 */
public class GeneralDialogFragment extends DialogFragment {

    private static final String PARAM = "param";

    /**
     * Both listeners live only in memory. A fragment recreated from its arguments has both null
     * until the caller sets them again.
     */
    private OnNegativeButtonClickListener mOnNegativeButtonClickListener;
    private OnPositiveButtonClickListener mOnPositiveButtonClickListener;

    public static GeneralDialogFragment newInstance(DialogParam param) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM, param);
        GeneralDialogFragment fragment = new GeneralDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener listener) {
        mOnNegativeButtonClickListener = listener;
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener listener) {
        mOnPositiveButtonClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogParam param = getArguments() == null ? null : (DialogParam) getArguments().getParcelable(PARAM);
        if (param == null) {
            // Missing arguments or a missing param fall back to an empty param: no title, no
            // buttons, no message, and cancelable.
            param = DialogParam.builder().build();
        }
        // Uses DialogFragment.setCancelable so the fragment applies it to the dialog it shows;
        // false blocks dismissal by back press and by touching outside.
        setCancelable(param.isCancelable());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(param.getTitle())) {
            builder.setTitle(param.getTitle());
        }
        builder.setMessage(param.getMessage());
        // A null or empty text leaves the button out entirely, so a param with neither text gives
        // a dialog without buttons.
        if (!TextUtils.isEmpty(param.getNegativeText())) {
            builder.setNegativeButton(param.getNegativeText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A click with no listener set calls nothing here.
                    if (mOnNegativeButtonClickListener != null) {
                        mOnNegativeButtonClickListener.onNegativeButtonClick();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(param.getPositionText())) {
            builder.setPositiveButton(param.getPositionText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mOnPositiveButtonClickListener != null) {
                        mOnPositiveButtonClickListener.onPositionButtonClick();
                    }
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogParam param = getArguments() == null ? null : (DialogParam) getArguments().getParcelable(PARAM);
        // android.R.id.message is the AlertDialog's message view. Both the dialog and that view
        // may be null, so each is checked before the limit is set.
        TextView message = getDialog() == null ? null : (TextView) getDialog().findViewById(android.R.id.message);
        // Only a positive limit is applied: with 3, a long message is cut to three lines, and 0 or
        // less leaves it unlimited.
        if (param != null && param.getMessageMaxLines() > 0 && message != null) {
            message.setMaxLines(param.getMessageMaxLines());
        }
    }

    public interface OnNegativeButtonClickListener {
        void onNegativeButtonClick();
    }

    public interface OnPositiveButtonClickListener {
        void onPositionButtonClick();
    }
}
