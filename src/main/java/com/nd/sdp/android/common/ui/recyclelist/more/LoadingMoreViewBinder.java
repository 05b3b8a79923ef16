/*
 * Displays the loading-more placeholder row. It inflates a fixed layout into a plain view holder
 * and binds nothing, since a LoadingMore item carries no data.
 */
package com.nd.sdp.android.common.ui.recyclelist.more;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

/**
 * View binder for loading more item.
 */
public class LoadingMoreViewBinder extends ItemViewBinder<LoadingMore, LoadingMoreViewBinder.ViewHolder> {
    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is passed so the layout params resolve against it, and attachToRoot is false
        // because the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.common_ui_recyle_list_item_loading_more, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadingMore item) {
        // nothing
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder( View itemView) {
            super(itemView);
        }
    }
}
