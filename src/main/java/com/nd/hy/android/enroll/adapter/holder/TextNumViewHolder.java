/*
 * Binds a numeric form field: the item's value, a Number, is shown as a whole number, and edits
 * are parsed into a BigInteger and stored back. Empty text stores null. Text that BigInteger
 * cannot parse leaves the stored value unchanged. The old watcher is removed before the text is
 * set, and the new one is attached afterwards, so the bind does not write its own text back.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.math.BigInteger;
import java.text.DecimalFormat;

public class TextNumViewHolder extends ViewHolder {

    private TextView mName;
    private EditText mValue;
    private TextWatcher mWatcher;

    public TextNumViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void populate(final EnrollFormItem enrollFormItem, int position, boolean isJustShow) {
        // Removed first so that the setText calls below do not reach a watcher from an earlier
        // populate.
        if (mWatcher != null) {
            mValue.removeTextChangedListener(mWatcher);
        }
        if(isJustShow) {
            mValue.setEnabled(false);
        }else {
            mValue.setEnabled(true);
        }

        Object value = enrollFormItem.getValue();
        String tips = enrollFormItem.getTips();
        mName.setText(enrollFormItem.getName());
        if (value != null) {
            // The "#" pattern prints no fraction digits and no grouping, so 1234 shows as "1234"
            // and 12.7 shows as "13".
            DecimalFormat df = new DecimalFormat("#");// 格式化
            mValue.setText(df.format(value));
        } else {
            mValue.setText("");
        }

        if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
            mValue.setHint(tips);
        } else {
            mValue.setHint("");
        }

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
                // Writes happen only while the view's tag, an Integer, equals the position
                // captured at this populate.
                int lastPosition = (int) itemView.getTag();
                if (lastPosition == position) {
                    String value = s.toString();
                    // Empty text clears the value to null.
                    if (TextUtils.isEmpty(value)) {
                        enrollFormItem.setValue(null);
                    } else {
                        try {
                            // Accepts an optional sign followed by digits. Input such as "-" or
                            // "1.5" throws, the exception is swallowed, and the old value stays
                            // until the text parses again, e.g. "-3".
                            BigInteger bigInteger = new BigInteger(value);
                            enrollFormItem.setValue(bigInteger);
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                }
            }
        });
    }
}
