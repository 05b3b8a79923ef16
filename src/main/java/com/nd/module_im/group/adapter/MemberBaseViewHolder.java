/*
 * Common base type for the check-all row and the member rows.
 */
package com.nd.module_im.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MemberBaseViewHolder extends RecyclerView.ViewHolder {

    public MemberBaseViewHolder(View itemView) {
        super(itemView);
    }

}
