/*
 * RecyclerView adapter that lists role template names, tracks one selected position and reports
 * row taps to a listener. It never changes the selection on a tap; the owner calls
 * setSelectedPosition from the listener. Each setter calls notifyDataSetChanged, so every row is
 * rebound and shows its checked state again.
 */
package com.nd.module_im.group.roles.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.roles.widget.RoleTemplateViewHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;

public class RoleTemplateAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RoleTemplate> templates = new ArrayList<>();
    /**
     * -1 means no row is selected, and the screen checks for this value.
     */
    private int selectedPosition = -1;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RoleTemplateAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTemplates(List<RoleTemplate> templates) {
        // Keeps the caller's list itself rather than a copy, so later changes made through that
        // reference show up here.
        this.templates = templates;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedTemplateId() {
        // Returns the id of the selected template, or an empty string when the list is null or the
        // position is at or past its size.
        return (templates != null && templates.size() > selectedPosition) ?
                templates.get(selectedPosition).getId() : "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder creates every holder this adapter uses.
        RoleTemplateViewHolder viewHolder = (RoleTemplateViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return templates == null ? 0 : templates.size();
    }

    public RoleTemplateViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.im_chat_list_item_group_role_template, parent, false);
        return new RoleTemplateViewHolder(view);
    }

    public void bindViewHolder(RoleTemplateViewHolder holder, final int position) {
        // A row is drawn as checked when its position equals selectedPosition. The click handler
        // is rebuilt on each bind and captures this bind's position.
        holder.bind(templates.get(position).getName(), position == selectedPosition);
        if (itemClickListener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
    }
}
