/*
 * Holds the "load more" row of a list: a click anywhere on the row calls the given trigger.
 */
package com.nd.android.im.orgtree_ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.orgtree_ui.interf.ISearchMoreTrigger;

public class LoadMoreItemView extends RecyclerView.ViewHolder {
    public LoadMoreItemView(View itemView) {
        super(itemView);

    }
    /**
     * Each call replaces the row's previous click listener.
     */
    public void setLoadMoreClickListener(final ISearchMoreTrigger trigger){
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trigger.trigger();
            }
        });
    }
}
