/*
 * Binds a single-line text form field that switches between two views: an EditText while editable
 * and a plain TextView in show-only mode, with only one visible at a time. The value and hint go
 * to whichever view is visible. Edits in the EditText are written back to the item as a String, or
 * null when empty.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.sdp.imapp.fix.Hack;

public class TextViewHolder extends ViewHolder {

    private TextView mName;
    private EditText mValue;
    /**
     * Read-only view used in place of mValue when the form is only shown.
     */
    private TextView mShowValue;
    private TextWatcher mWatcher;

    public TextViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        mShowValue = (TextView) itemView.findViewById(R.id.e_enroll_show_value);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void populate(final EnrollFormItem enrollFormItem, int position, boolean isJustShow) {
        // Removed before any setText, so binding new text never fires the previous watcher.
        if (mWatcher != null) {
            mValue.removeTextChangedListener(mWatcher);
        }

        // Picks the view that receives the value and hint; in show-only mode mValue is hidden and
        // its text is left untouched.
        TextView showTextView = null;
        if(isJustShow) {
            showTextView = mShowValue;
            mShowValue.setVisibility(View.VISIBLE);
            mValue.setVisibility(View.GONE);
        }else {
            showTextView = mValue;
            mShowValue.setVisibility(View.GONE);
            mValue.setVisibility(View.VISIBLE);
        }

        String value = (String) enrollFormItem.getValue();
        String tips = enrollFormItem.getTips();

        mName.setText(enrollFormItem.getName());

        if (value != null) {
            showTextView.setText(value);
        } else {
            showTextView.setText("");
        }

        if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
            showTextView.setHint(tips);
        } else {
            showTextView.setHint("");
        }

        // Always attached to mValue, even in show-only mode, where this bind does not change
        // mValue's text.
        mWatcher = new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes only while the view's tag, an Integer, matches the position captured
                // here, and stores null for empty text.
                int lastPosition = (int) itemView.getTag();
                if (position == lastPosition) {
                    String value = s.toString();
                    if (EnrollStringUtil.isEmpty(value)) {
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(value);
                    }
                }
            }
        };
        mValue.addTextChangedListener(mWatcher);
    }
}
