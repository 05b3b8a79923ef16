/*
 * Shows a full-width sheet anchored to the bottom, where the user picks one of six form field
 * kinds and confirms it. All six field views share one click listener, which tracks a single
 * selected view and maps its id to a type string such as "TEXT" or "DATE". The cancel and confirm
 * buttons go through onClick, which passes the chosen type to an OnFieldSelectListener registered
 * by the caller. Selection state lives only in mSelectFieldView and mSelectFieldType, and cancel
 * resets the type.
 */
package com.nd.sdp.social3.activitypro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;

public class ApplyFormAddDialog extends Dialog implements View.OnClickListener {
    private OnFieldSelectListener mListener;
    private TextView mSelectFieldView;
    /**
     * This is null before any pick and after cancel, "" after a pick is toggled off, and otherwise
     * one of the six type strings.
     */
    private String mSelectFieldType;
    private View.OnClickListener mOnFieldSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            textView.setSelected(true);
            // The new view is marked selected before the old one is cleared. When the same view is
            // clicked twice, the later setSelected(false) therefore wins and it ends up
            // unselected. For example, tapping single line and then single line again removes the
            // highlight, and the check below clears the type.
            if (mSelectFieldView != null) {
                mSelectFieldView.setSelected(false);
            }

            // clicking the selected field again clears the selection
            if (textView == mSelectFieldView) {
                mSelectFieldView = null;
                mSelectFieldType = "";
                return;
            }

            mSelectFieldView = textView;

            int id = v.getId();
            if (id == R.id.field_text_single_line) {
                mSelectFieldType = "TEXT";
            } else if (id == R.id.field_text_multiple) {
                mSelectFieldType = "TEXTAREA";
            } else if (id == R.id.field_select_single) {
                mSelectFieldType = "RADIO";
            } else if (id == R.id.field_select_multiple) {
                mSelectFieldType = "CHECKBOX";
            } else if (id == R.id.field_date) {
                mSelectFieldType = "DATE";
            } else if (id == R.id.field_attachment) {
                mSelectFieldType = "ATTACHMENT";
            }
        }
    };

    public ApplyFormAddDialog(@NonNull Context context) {
        this(context, R.style.Activity_Dialog_MenuDialog);
    }

    private ApplyFormAddDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dialog_apply_form_add);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        // Only these six views are wired to mOnFieldSelectListener, so every click reaching it
        // matches one of its six id branches.
        findViewById(R.id.field_text_single_line).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.field_text_multiple).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.field_select_single).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.field_select_multiple).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.field_date).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.field_attachment).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.cancel_action).setOnClickListener(this);
        findViewById(R.id.positive_action).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_action) {
            // Dropping the type means a later confirm on this instance closes without reporting
            // the cancelled pick.
            mSelectFieldType = null;
            dismiss();
        } else if (id == R.id.positive_action) {
            // If no listener is registered, confirm does nothing, not even dismiss.
            if (mListener != null) {
                // With no type picked, confirm just closes the dialog. With a type picked, the
                // listener receives it and the dialog stays open, which leaves dismissal to the
                // caller.
                if (StringUtil.isEmpty(mSelectFieldType)) {
                    dismiss();
                } else {
                    mListener.onFieldSelect(mSelectFieldType);
                }
            }
        }
    }

    public void setOnFieldSelectListener(OnFieldSelectListener listener) {
        mListener = listener;
    }

    public interface OnFieldSelectListener {

        void onFieldSelect(String fieldType);

    }
}
