/*
 * Binds an e-mail form field to an EditText and copies each edit back into the item as a String,
 * with null for empty text. The watcher from the previous populate is detached before the new text
 * is set, so setText does not reach it. A new watcher tied to this item and position is attached
 * last.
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

public class TextEMailViewHolder extends ViewHolder {

    private TextView mName;
    private EditText mValue;
    private TextWatcher mWatcher;

    public TextEMailViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void populate(final EnrollFormItem enrollFormItem, int position, boolean isJustShow) {
        if(isJustShow) {
            mValue.setEnabled(false);
        }else {
            mValue.setEnabled(true);
        }
        String value = (String) enrollFormItem.getValue();
        String tips = enrollFormItem.getTips();

        mName.setText(enrollFormItem.getName());
        // Detached before setText; otherwise setting the bound text would fire the old watcher.
        if (mWatcher != null) {
            mValue.removeTextChangedListener(mWatcher);
        }
        if (value != null) {
            mValue.setText(value);
        } else {
            mValue.setText("");
        }

        if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
            mValue.setHint(tips);
        } else {
            mValue.setHint("");
        }

        // Attached only after the text and hint are set, so this bind's own setText is never
        // copied back into the item.
        mValue.addTextChangedListener(mWatcher = new TextWatcher() {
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
                // Writes happen only while the view's tag, which must be an Integer, equals the
                // position captured at this populate.
                int lastPosition = (int) itemView.getTag();
                if (lastPosition == position) {
                    String value = s.toString();
                    // Empty text becomes null, so the field counts as unanswered.
                    if (EnrollStringUtil.isEmpty(value)) {
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(value);
                    }
                }
            }
        });
    }
}
