/*
 * Binds a single-choice form field as a row that shows the item's current String value and, when
 * tapped, opens a separate selection screen for that item.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

public class RadioViewHolder extends ViewHolder {
    private TextView mName;
    private TextView mTvValue;

    public RadioViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void populate(final EnrollFormItem enrollFormItem, int position, final boolean isJustShow) {
        String value = (String) enrollFormItem.getValue();
        String tips = enrollFormItem.getTips();

        mName.setText(enrollFormItem.getName());
        // A null value clears the text, so nothing from a previous populate stays visible.
        if (value != null) {
            mTvValue.setText(value);
        } else {
            mTvValue.setText("");
        }


        // The hint is shown only for non-empty tips in edit mode and is cleared otherwise.
        if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
            mTvValue.setHint(tips);
        } else {
            mTvValue.setHint("");
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The show-only flag is passed on to the selection screen; this holder never
                // writes the item's value itself.
                StartActivityUtil.gotoEnrollRadioChange(itemView.getContext(), enrollFormItem, isJustShow);
            }
        });
    }
}
