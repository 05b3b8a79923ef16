package com.nd.sdp.live.impl.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The "loading more" row at the end of a list.
 */
public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}
