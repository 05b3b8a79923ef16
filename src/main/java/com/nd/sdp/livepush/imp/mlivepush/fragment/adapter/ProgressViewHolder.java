/*
 * Holds the inflated loading-footer row; it has no fields and nothing is bound to it.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ProgressViewHolder extends RecyclerView.ViewHolder{
    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}
