/*
 * Holds the row with a single check-all box, so that the adapter can set whether the box is ticked
 * each time the row is bound.
 */
package com.nd.module_im.group.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.nd.app.factory.zjyx.R;

public class CheckAllViewHolder extends MemberBaseViewHolder {

    private CheckBox checkAllBox;

    public CheckAllViewHolder(View itemView) {
        super(itemView);
        checkAllBox = (CheckBox) itemView.findViewById(R.id.cb_check_all);
    }

    public void setChecked(boolean checked) {
        checkAllBox.setChecked(checked);
    }
}
