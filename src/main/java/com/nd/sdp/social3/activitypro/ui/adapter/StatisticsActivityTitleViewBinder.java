/*
 * Shows the header row of the statistics activity list. The holder inflates a layout with a single
 * text view, and each bind writes the item's count into the act_statistics_activity_list_total
 * string.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.activity.StatisticsActivity;

/**
 * 活动统计 - 活动列表 - 标题
 *
 */

public class StatisticsActivityTitleViewBinder extends ItemViewBinder<StatisticsActivity.StatisticsListTitle,
        StatisticsActivityTitleViewBinder.StatisticsHolder> {
    @NonNull
    @Override
    protected StatisticsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.act_item_statistics_activity_list_title, parent, false);
        return new StatisticsHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull StatisticsHolder holder, @NonNull StatisticsActivity.StatisticsListTitle total) {
        if (total != null) {
            Context context = holder.activityTotal.getContext();
            holder.activityTotal.setText(context.getString(R.string.act_statistics_activity_list_total,
                    total.getCount()));

            // Marks this row's view as a head row by storing true under the act_statistics_is_head
            // key. The tag is set on bind and never cleared here.
            holder.itemView.setTag(R.id.act_statistics_is_head, true);
        }
    }

    /**
     * Looks up the total text view once, when the holder is created, so that binds reuse it.
     */
    class StatisticsHolder extends RecyclerView.ViewHolder {
        private TextView activityTotal;
        StatisticsHolder(View itemView) {
            super(itemView);
            activityTotal = (TextView) itemView.findViewById(R.id.activity_total);
        }
    }
}
