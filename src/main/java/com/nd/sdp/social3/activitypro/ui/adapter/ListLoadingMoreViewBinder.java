/*
 * Binds a footer row for ListLoadingMore items by copying the item's title into its single
 * TextView. It sets no tap handling, so the row only displays text.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

public class ListLoadingMoreViewBinder extends ItemViewBinder<ListLoadingMore, ListLoadingMoreViewBinder.DataViewHolder> {

    @NonNull
    @Override
    protected DataViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.act_list_loading_more_view, parent, false);
        return new DataViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DataViewHolder holder, @NonNull ListLoadingMore loadingMore) {
        // The title is set on every bind so a recycled footer shows the current item's text.
        holder.mTvTitle.setText(loadingMore.getTitle());
    }

    class DataViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle;
        DataViewHolder(View itemView) {
            super(itemView);
            // Looked up once per inflated row; binding relies on the layout containing
            // tv_loading_more.
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_loading_more);
        }
    }
}
