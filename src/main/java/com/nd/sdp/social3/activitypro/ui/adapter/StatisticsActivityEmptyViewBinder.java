/*
 * Renders a placeholder row for StatisticsActivityEmpty items; the empty view's button leads to
 * the main activity list in the same business context. The item carries no data used here, so
 * binding just asks the view to show its empty state.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.ui.activity.ActListMainActivity;
import com.nd.sdp.social3.activitypro.ui.activity.StatisticsActivity;

public class StatisticsActivityEmptyViewBinder extends ItemViewBinder<StatisticsActivity.StatisticsActivityEmpty, StatisticsActivityEmptyViewBinder.StatisticsHolder> {


    private String mBizContextId;

    public StatisticsActivityEmptyViewBinder(String bizContextId) {
        mBizContextId = bizContextId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected StatisticsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.act_item_statistics_activity_empty, parent, false);

        Context context = itemView.getContext();
        StatisticsHolder holder = new StatisticsHolder(itemView);
        // The click handler is attached once per holder rather than on each bind because it
        // depends only on the inflated view's context and the binder's business context id, not on
        // the bound item.
        holder.emptyView.setButtonClickListener(v -> {
            ActListMainActivity.startMainActivity(context, mBizContextId);
        });

        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull StatisticsHolder holder, @NonNull StatisticsActivity.StatisticsActivityEmpty item) {
        // Called on every bind so that a recycled holder is put back into the empty state.
        holder.emptyView.showEmpty();
    }

    class StatisticsHolder extends RecyclerView.ViewHolder {
        private NDEmptyView emptyView;

        StatisticsHolder(View itemView) {
            super(itemView);
            emptyView = ((NDEmptyView) itemView.findViewById(R.id.empty_view));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
