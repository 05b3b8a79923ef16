/*
 * A placeholder row holder whose populate does nothing, so the row keeps whatever its layout
 * shows.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;

import com.nd.hy.android.enroll.model.EnrollFormItem;

public class EmptyViewHolder extends ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override public void populate(EnrollFormItem enrollFormItem, int position, boolean isJustShow) {

    }


}
