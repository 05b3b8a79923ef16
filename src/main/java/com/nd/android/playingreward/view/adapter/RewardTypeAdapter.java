/*
 * Shows reward types as rows of icon and title and reports the tapped RewardItem to a listener.
 * getView stores each row's position in a ViewHolder kept as the row's tag, and the adapter itself
 * is every row's click listener. onClick reads that tag back to find the item. addItems appends
 * entries, creating the list on first use and refreshing the view.
 */
package com.nd.android.playingreward.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示打赏类型的面板适配器
 */
public class RewardTypeAdapter extends BaseListAdapter2<RewardTypeAdapter.RewardItem> implements View.OnClickListener {

    /**
     * One selectable row: title is shown and read aloud, and iconRes is the drawable set on the
     * row's image.
     */
    public static class RewardItem {
        public String title;
        public String type;
        public int iconRes;
    }

    protected static class ViewHolder {
        public int position;
        public TextView textView;
        public ImageView iconView;
    }

    public interface OnItemClickListener2 {
        void onItemClick(RewardItem item);
    }

    private OnItemClickListener2 listener;

    public RewardTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // A view without a holder tag, or a position with no item, is ignored, as is a click when
        // no listener is set.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder != null) {
            RewardItem item = (RewardItem) getItem(holder.position);
            if (item != null && listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so adding the same list twice shows duplicates; null input is
     * ignored.
     */
    public void addItems(List<RewardItem> items) {
        if (items != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any failure while binding, such as a null item, is logged and the row is returned as it
        // stands.
        try {
            ViewHolder holder;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.reward_adapter_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.txt_reward_type);
                holder.iconView = (ImageView) convertView.findViewById(R.id.img_reward_type);

                convertView.setTag(holder);
            }

            RewardItem item = (RewardItem) getItem(position);
            // Updated on every bind, including recycled rows, so onClick resolves to the item now
            // shown.
            holder.position = position;
            holder.textView.setText(item.title);
            holder.iconView.setImageResource(item.iconRes);
            // For screen readers, the content description joins the title with the send string.
            convertView.setContentDescription(item.title + convertView.getResources().
                    getString(R.string.reward_send));
            convertView.setOnClickListener(this);
        } catch (Exception ex) {
            Logger.e(RewardTypeAdapter.class, ex.getMessage());
        }
        return convertView;
    }
}
