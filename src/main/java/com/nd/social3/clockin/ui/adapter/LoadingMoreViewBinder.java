/*
 * Renders a LoadingMoreModel as a single list row. A holder inflates the loading-more layout and
 * keeps its one text view, and each bind copies the model's title into it. The title is the only
 * thing bound, so a recycled row shows the latest model's text.
 */
package com.nd.social3.clockin.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.clockin.model.LoadingMoreModel;

public class LoadingMoreViewBinder extends ItemViewBinder<LoadingMoreModel, LoadingMoreViewBinder.DataViewHolder> {

    public LoadingMoreViewBinder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected DataViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.clockin_item_loading_more_view, parent, false);
        return new DataViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final DataViewHolder holder, @NonNull final LoadingMoreModel loadingMore) {
        // Setting the title on every bind overwrites whatever text a recycled holder showed
        // before.
        holder.mTvTitle.setText(loadingMore.getTitle());
    }

    class DataViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle;

        DataViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_loading_more);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
