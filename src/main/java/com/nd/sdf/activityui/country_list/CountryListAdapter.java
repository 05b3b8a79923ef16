/*
 * Backs the country ListView with a list of area nodes, showing each node's area name in a single
 * TextView row. Rows are reused through a Holder kept in the view's tag.
 */
package com.nd.sdf.activityui.country_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {

    /**
     * The list passed in at construction is kept and changed in place; it is never replaced.
     */
    private final List<AreaTreeNode> mAreaTreeNodes;

    CountryListAdapter(List<AreaTreeNode> pAreaTreeNodes) {
        mAreaTreeNodes = pAreaTreeNodes;
    }

    /**
     * Copies the nodes into the existing list; the caller must then call notifyDataSetChanged, as
     * showCountries does, or the ListView keeps showing stale rows.
     */
    void setAreaTreeNodes(List<AreaTreeNode> pAreaTreeNodes) {
        mAreaTreeNodes.clear();
        mAreaTreeNodes.addAll(pAreaTreeNodes);
    }

    @Override
    public int getCount() {
        return mAreaTreeNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mAreaTreeNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so click handlers must rely on position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        Holder holder;
        // The row layout's root must be a TextView because it is cast directly; a reused row is
        // recognised by the Holder stored in its tag.
        if (convertView == null) {
            Context context = parent.getContext();
            textView = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.act_item_country_choose, parent, false);
            convertView = textView;
            holder = new Holder(textView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.mTextView.setText(((AreaTreeNode) getItem(position)).getAreaName());
        return convertView;
    }

    public static class Holder {

        final TextView mTextView;

        public Holder(TextView pTextView) {
            mTextView = pTextView;
        }

    }

}
