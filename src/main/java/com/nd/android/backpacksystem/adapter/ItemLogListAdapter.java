/*
 * Binds a list of item logs to a list view, one ItemLogListItemView per entry, reusing recycled
 * rows of that type. setData stores the list reference as given, and getCount and getView read it
 * directly.
 */
package com.nd.android.backpacksystem.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.view.ItemLogListItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ItemLogListAdapter extends BaseAdapter {
    private List<ItemLog> logs;
    private Context context;

    public ItemLogListAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so rows are not requested before setData supplies logs.
        return logs == null ? 0 : logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemLogListItemView itemLogListItemView = null;
        // 第一次加载加载
        if (convertView instanceof ItemLogListItemView) {
            itemLogListItemView = (ItemLogListItemView) convertView;
        } else {
            itemLogListItemView = new ItemLogListItemView(context);
        }

        // Runs on every bind, for reused and new rows alike, before the log data is applied.
        itemLogListItemView.updateButtonText();
        ItemLog log = logs.get(position);
        // The tag is the log id as an Integer, so code holding only the row view can tell which
        // log it shows.
        itemLogListItemView.setTag(Integer.valueOf(log.getLogId()));
        itemLogListItemView.setData(log);
        return itemLogListItemView;
    }

    public void setData(List<ItemLog> logs) {
        // Keeps the reference without copying; the owner calls notifyDataSetChanged afterwards to
        // redraw.
        this.logs = logs;
    }
}
