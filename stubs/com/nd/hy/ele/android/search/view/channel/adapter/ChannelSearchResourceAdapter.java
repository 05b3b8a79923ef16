// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.util.TextUtil;

import java.util.List;

/**
 * The rows of one channel's found resources: each shows the resource's title (without the
 * server's keyword marks).
 */
public class ChannelSearchResourceAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ChannelResourceItem> mItems;

    public ChannelSearchResourceAdapter(Context context, List<ChannelResourceItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ChannelResourceItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ele_search_channel_resource_item, parent, false);
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_resource_title);
        tvTitle.setText(TextUtil.replaceEmTagString(getItem(position).getTitle()));
        return view;
    }
}
