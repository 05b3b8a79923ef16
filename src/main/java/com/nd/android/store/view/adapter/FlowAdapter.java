/*
 * Renders a vertical list of flow steps, each with a title, a time and an optional styled
 * description, and marks the last row as the end of the flow. Items are set by reference through
 * setItems and read back by position through getFlowItem. getView reuses rows through a tagged
 * holder. Because rows are recycled, it first resets line visibility and the description, then
 * sets the icon and title colour for every row before applying the item's own values.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程适配器
 */
public class FlowAdapter extends BaseAdapter {

    private Context context;
    private List<FlowItem> items;

    public FlowAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public FlowItem getFlowItem(int position) {
        // Returns null when the list is unset or empty or the position is negative; getItem and
        // getView both read through here.
        return (items != null && items.size() > 0 && position >= 0) ? items.get(position) : null;
    }

    public void setItems(List<FlowItem> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return getFlowItem(i);
    }

    @Override
    public long getItemId(int i) {
        return items != null ? i : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlowViewHolder holder;
        if (convertView == null) {
            holder = new FlowViewHolder();
            // Inflating with the parent but attachToRoot false applies the row root's layout
            // parameters without adding the view; the list adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.store_flow_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            holder.describeView = (TextView) convertView.findViewById(R.id.txt_describe);
            holder.verticalLine = convertView.findViewById(R.id.vertical_line);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.img_status);
            convertView.setTag(holder);
        } else {
            holder = (FlowViewHolder) convertView.getTag();
        }

        // A recycled row may come from the last position, with its line hidden, or from an item
        // that had a description, so both are reset to defaults before binding.
        holder.verticalLine.setVisibility(View.VISIBLE);
        holder.describeView.setVisibility(View.GONE);

        FlowItem item = getFlowItem(position);
        holder.titleView.setText(item.title);
        holder.timeView.setText(item.time);
        holder.statusImage.setImageResource(R.drawable.general_radiobutton_icon_unenable);
        if (!TextUtils.isEmpty(item.describe)) {
            holder.describeView.setVisibility(View.VISIBLE);
            holder.describeView.setText(item.describe);
        }

        // Only the last row hides the connecting line, switches to the pressed icon and takes the
        // end title colour. For example, with 4 items, position 3 takes this branch and positions
        // 0 to 2 take the other.
        if (position == getCount() - 1) {
            holder.verticalLine.setVisibility(View.GONE);
            holder.statusImage.setImageResource(R.drawable.general_radiobutton_icon_pressed);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.store_preview_flow_end_title));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.store_textColorPrimary));
        }


        return convertView;
    }

    /**
     * Holds one step's display values in package-private fields that getView reads directly. When
     * describe is null or empty, the row keeps its description view hidden.
     */
    public static class FlowItem {
        String title;
        String time;
        SpannableStringBuilder describe;

        public FlowItem(String title, String time, SpannableStringBuilder describe) {
            this.time = time;
            this.title = title;
            this.describe = describe;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private class FlowViewHolder {
        TextView titleView, timeView, describeView;
        View verticalLine;
        ImageView statusImage;

        private FlowViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
