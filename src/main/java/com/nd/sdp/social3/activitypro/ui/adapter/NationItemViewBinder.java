/*
 * Binds AreaTreeNode items into a RecyclerView row that shows the area name, with one click
 * listener shared by all rows.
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
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;

public class NationItemViewBinder extends ItemViewBinder<AreaTreeNode, NationItemViewBinder.NationItemViewHolder> {

    /**
     * May be null, in which case rows show only the name and get neither a tag nor a click
     * handler.
     */
    private View.OnClickListener mClickListener;

    public NationItemViewBinder(View.OnClickListener listener) {
        mClickListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected NationItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.act_layout_nation_item, parent, false);
        return new NationItemViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull NationItemViewHolder holder, @NonNull AreaTreeNode item) {
        holder.tvNation.setText(item.getAreaName());
        if (mClickListener != null) {
            // The area id is stored as the view tag so the single shared listener can read from
            // the clicked view which area was chosen.
            holder.tvNation.setTag(item.getAreaId());
            holder.tvNation.setOnClickListener(mClickListener);
        }
    }

    class NationItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvNation;

        /**
         * Looks up the name TextView once per holder, so binding a recycled row needs no new
         * lookup.
         */
        NationItemViewHolder(View itemView) {
            super(itemView);
            tvNation = ((TextView) itemView.findViewById(R.id.tv_nation));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
