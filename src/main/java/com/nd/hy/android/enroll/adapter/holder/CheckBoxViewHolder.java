/*
 * Binds a multi-choice form row. The item's selected strings are joined with slashes into the
 * value text view, and the tip appears as a hint only while the row is editable. A click anywhere
 * on the row opens a separate change screen through StartActivityUtil, passing the item and the
 * read-only flag.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;

import java.util.List;

public class CheckBoxViewHolder extends ViewHolder {
    private TextView mName;
    private TextView mTvValue;

    public CheckBoxViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
    }

    @Override
    public void populate(final EnrollFormItem enrollFormItem, int position, final boolean
            isJustShow) {
        // The value is cast unchecked to a list of strings; a null value leaves the field empty.
        List<String> values = (List<String>) enrollFormItem.getValue();
        String  tips = enrollFormItem.getTips();
        mName.setText(enrollFormItem.getName());
        if (values != null) {
            int size = values.size();
            StringBuffer showValue = new StringBuffer();
            // A slash goes only between entries, never after the last: [A, B, C] gives "A/B/C",
            // and an empty list gives "".
            for (int i = 0; i < size; i++) {
                showValue.append(values.get(i));
                if (i != size - 1) {
                    showValue.append("/");
                }
            }
            mTvValue.setText(showValue.toString());
        } else {
            mTvValue.setText("");
        }

        if (EnrollStringUtil.isEmpty(tips) || isJustShow) {
            mTvValue.setHint("");
        } else {
            mTvValue.setHint(tips);
        }

        // The listener is replaced on each bind, so a click always carries the item from the
        // latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivityUtil.gotoEnrollCheckBoxChange(itemView.getContext(),
                        enrollFormItem,isJustShow);
            }
        });
    }
}
