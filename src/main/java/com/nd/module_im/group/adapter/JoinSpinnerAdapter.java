/*
 * Backs a spinner with a list of text choices, one TextView per row, and keeps one selected
 * position. That position changes only the background colour of the drop-down rows; the closed
 * view shows plain text.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群加入方式选择  Spinner Adapter
 */
public class JoinSpinnerAdapter extends BaseAdapter {
    /**
     * Replaced, not copied, by setItems; it may become null, and getCount then treats it as empty.
     */
    private List<String> items = new ArrayList<String>();
    private Context context;
    /**
     * Starts at 0 and is not checked against the number of items.
     */
    private int selectedPosition = 0;

    public JoinSpinnerAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setItems(List<String> items) {
        // Keeps the caller's list itself, so later edits to that list appear after the next
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 同时改变背景色
     */
    public void setSelectedPosition(int selected) {
        this.selectedPosition = selected;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public String getItemText(int position) {
        // Returns null for positions out of range instead of throwing; for example, position 3 of
        // 3 items gives null.
        return (position >= 0 && position <getCount()) ? items.get(position) : null;
    }
    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the items are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .im_chat_group_join_spinner_view, parent, false);
        }
        ((TextView) convertView).setText(items.get(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .im_chat_group_join_spinner_drop_down_view, parent, false);
        }
        ((TextView) convertView).setText(items.get(position));
        // Both branches set a colour because a recycled row may still carry the highlight it had
        // at another position.
        if(position == this.selectedPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color
                    .general_bg_white_ripple_pressed));
        }
        else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color
                    .general_bg_white_ripple_normal));
        }
        return convertView;
    }
}
