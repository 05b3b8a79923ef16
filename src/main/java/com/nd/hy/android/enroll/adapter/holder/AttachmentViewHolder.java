/*
 * Shows an attachment form row by putting the item's name into the name text view. Position and
 * the read-only flag are ignored, and no click handling is set.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.model.EnrollFormItem;

public class AttachmentViewHolder extends ViewHolder {
    private TextView mName;

    public AttachmentViewHolder(View itemView) {
        super(itemView);

        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
    }

    @Override
    public void populate(EnrollFormItem enrollFormItem, int position, boolean isJustShow) {
        mName.setText(enrollFormItem.getName());
    }

}
