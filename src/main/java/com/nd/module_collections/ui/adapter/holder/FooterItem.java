/*
 * Footer row holding a loading label and a progress bar; bind shows or hides both together, and
 * GONE lets a hidden footer take no space.
 */
package com.nd.module_collections.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;

public class FooterItem extends RecyclerView.ViewHolder {
    private View mTvLoad;
    private View mPbProgress;

    public FooterItem(View itemView) {
        super(itemView);
        mTvLoad = itemView.findViewById(R.id.load_tv);
        mPbProgress = itemView.findViewById(R.id.load_progress_bar);
    }


    /**
     * Both views must be present in the layout, since neither is checked for null here.
     */
    public void bind(boolean isLoadData) {
        int visibility = isLoadData ? View.VISIBLE : View.GONE;
        mTvLoad.setVisibility(visibility);
        mPbProgress.setVisibility(visibility);
    }
}
