/*
 * Shows a list of bottom bar menu items as text buttons with an optional icon above the text. Each
 * row is a plain TextView created in code. Binding sets the row's text, its top drawable, the item
 * as its tag and the one shared click listener, so the listener reads getTag() to know which item
 * was tapped. setData only swaps the list reference and does not call notifyDataSetChanged, so
 * callers trigger that themselves.
 */
package com.nd.ele.android.exp.common.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.common.model.BottomBarMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部栏菜单：每项是图标在上、文字在下的按钮，点击时视图的 tag 是其菜单项
 */
public class BottomBarMenuAdapter extends RecyclerView.Adapter<BottomBarMenuAdapter.ViewHolder> {

    private List<BottomBarMenuItem> mData = new ArrayList<>();
    private View.OnClickListener mOnItemClickListener;

    public List<BottomBarMenuItem> getData() {
        return mData;
    }

    public void setData(List<BottomBarMenuItem> data) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null. A non-null list is kept by reference, so later changes to it appear on the next
        // bind.
        mData = data == null ? new ArrayList<BottomBarMenuItem>() : data;
    }

    public void setOnItemClicklistener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // Padding is 8dp converted to pixels. At density 2.0 that is 16px on every side, and the
        // icon-to-text gap is half of it, 8px.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setCompoundDrawablePadding(padding / 2);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BottomBarMenuItem item = mData.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(item.getTextId());
        // A drawable id of 0 means no icon, so the top slot is filled only when the id is
        // non-zero.
        textView.setCompoundDrawablesWithIntrinsicBounds(null,
                item.getDrawableId() == 0 ? null : ContextCompat.getDrawable(textView.getContext(), item.getDrawableId()),
                null, null);
        // The item is stored as the tag because the same listener serves every row and reads the
        // tag to tell the rows apart.
        textView.setTag(item);
        // If no listener was set, this passes null and the row has no click handler.
        textView.setOnClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
