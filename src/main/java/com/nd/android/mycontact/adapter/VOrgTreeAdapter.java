/*
 * Shows organisations as an indented tree list, each row with a button for choosing that
 * organisation. Rows are Node_Org items read from the TreeNodeBinder by position. A tap on a row's
 * button sends the node's id, name and Organization (null when absent) to the IOrgSelListener.
 * Indenting follows the same rule as the department tree: 30 px per level, plus one measured icon
 * width for rows that show no expand icon. Unlike the checkbox lists, no selected state is shown.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IOrgSelListener;
import com.nd.android.mycontact.tree.TreeNodeBinder;
import com.nd.android.mycontact.tree.node.Node_Org;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.core.Organization;

public class VOrgTreeAdapter extends BaseAdapter {

    private TreeNodeBinder mBinder;
    private int mIConWidth = 0;
    private IOrgSelListener mSelector;

    /**
     * The button's tag holds its row's Node_Org, set again on each bind. Nothing happens when no
     * listener is set.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof Node_Org) {
                Node_Org node = (Node_Org) v.getTag();
                if (null != mSelector) {
                    Organization organization = null;
                    if (null != node.getOrg()) {
                        organization = node.getOrg();
                    }
                    mSelector.onSelect(node.getId(), node.getName(), organization);
                }
            }
        }


    };

    /**
     * constructor
     */
    public VOrgTreeAdapter(TreeNodeBinder binder) {
        // Count and items are read from the binder on every call.
        mBinder = binder;
    }

    public void setOrgSelListener(IOrgSelListener selector) {
        mSelector = selector;
    }

    @Override
    public int getCount() {
        return mBinder.getCount();
    }

    @Override
    public Node_Org getItem(int position) {
        // The binder must hold only Node_Org items, or this cast throws ClassCastException.
        return (Node_Org) mBinder.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node_Org node = getItem(position);
        View convertView1 = getConvertView(node, position, convertView, parent);

        // Rows whose organisation has child organisations and an icon are indented 30 px per
        // level. For example, level 3 gives 90 px, on the right when getLayoutDirection() is not
        // 0.
        if (-1 != node.getIcon() && node.getHasSonOrg()) {
            if(0 == CommonUtil.getLayoutDirection()){
                convertView1.setPadding(30 * node.getLevel(), 3, 3, 3);
            }else{
                convertView1.setPadding(3, 3, 30 * node.getLevel(), 3);
            }
        } else {
            // Rows without an icon get mIConWidth more. With a 50 px icon, level 3 gives 140 px;
            // before any icon is measured, it gives only 90.
            if(0 == CommonUtil.getLayoutDirection()){
                convertView1.setPadding(30 * node.getLevel() + mIConWidth, 3, 3, 3);
            }else{
                convertView1.setPadding(3, 3, 30 * node.getLevel() + mIConWidth, 3);
            }
        }
        return convertView1;
    }

    private View getConvertView(Node_Org node, int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vtree_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            viewHolder.sel = (AppCompatButton) convertView.findViewById(R.id.btn_sel);
            // The tint is set only when the row is first inflated, because recycled rows keep it.
            viewHolder.sel.setSupportBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon is shown under the same test getView uses for padding, so indent and icon
        // always agree.
        if (-1 != node.getIcon() && node.getHasSonOrg()) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            CommonUtil.setImageViewDrawable(viewHolder.icon, node.getIcon());
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }

        viewHolder.sel.setVisibility(View.VISIBLE);
        viewHolder.sel.setTag(node);
        viewHolder.sel.setOnClickListener(mOnClick);	//OK按钮

        // Set on each bind, so every row uses the tree_bg colour whatever it held before.
        convertView.setBackgroundColor(context.getResources().getColor(R.color.tree_bg));
        viewHolder.label.setVisibility(View.VISIBLE);
        viewHolder.label.setText(node.getName());

        // The icon width plus its left and right margins is captured once, from the first icon
        // that has been laid out, and then shared by all rows.
        if (0 == mIConWidth && viewHolder.icon.getWidth() != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.icon.getLayoutParams();
            mIConWidth = viewHolder.icon.getWidth() + params.leftMargin + params.rightMargin;
        }

        return convertView;
    }

    /**
     * Holds the row's subviews in the view tag so that recycled rows skip findViewById.
     */
    private final class ViewHolder {
        ImageView icon;
        TextView label;
        AppCompatButton sel;
    }
}
