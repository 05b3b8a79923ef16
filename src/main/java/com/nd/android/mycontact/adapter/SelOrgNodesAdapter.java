/*
 * Shows a tree of departments as an indented list in which each row has a checkbox for choosing
 * that department. Rows come from the TreeNodeBinder by position. Each bind asks the hosting
 * Activity, through IGetCurOrgNodeCheck, whether the department is selected. A tap on a checkbox
 * sends the node's id, name, OrgNode and new checked state to the IOrgNodeSelListener. The indent
 * is 30 px per tree level. Rows without an expand icon also get the width of one icon, so every
 * label lines up.
 */
package com.nd.android.mycontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.bean.CheckNodeState;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IOrgNodeSelListener;
import com.nd.android.mycontact.tree.TreeNodeBinder;
import com.nd.android.mycontact.tree.node.Node_Depart;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.core.OrgNode;

public class SelOrgNodesAdapter extends BaseAdapter {

    /**
     * Implemented by the hosting Activity so that each row can ask whether the department with
     * this id is selected. Only the check state ticks the box; any other state shows it unticked.
     */
    public interface IGetCurOrgNodeCheck {
        CheckNodeState checkState(long orgId);
    }

    private TreeNodeBinder mBinder;
    private int mIConWidth = 0;
    private IOrgNodeSelListener mSelector;

    /**
     * Attached to each row's checkbox, whose tag holds that row's Node_Depart. CheckBox toggles
     * itself before calling its click listener, so isChecked() here is the state the user just
     * chose. The OrgNode is passed as null when the node carries none.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof Node_Depart) {
                Node_Depart node = (Node_Depart) v.getTag();
                if (null != mSelector) {
                    OrgNode orgNode = null;
                    if (null != node.getNode()) {
                        orgNode = node.getNode();
                    }
                    mSelector.onSelect(node.getId(), node.getName(), orgNode, ((AppCompatCheckBox) v).isChecked());
                }
            }
        }
    };

    /**
     * constructor
     */
    public SelOrgNodesAdapter(TreeNodeBinder binder) {
        // Count and items are read from the binder on every call, so binder changes show after
        // notifyDataSetChanged().
        mBinder = binder;
    }

    public void setOrgNodeSelListener(IOrgNodeSelListener selector) {
        mSelector = selector;
    }

    @Override
    public int getCount() {
        return mBinder.getCount();
    }

    @Override
    public Node_Depart getItem(int position) {
        // The binder must hold only Node_Depart items here, or this cast throws
        // ClassCastException.
        return (Node_Depart) mBinder.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node_Depart node = getItem(position);
        View convertView1 = getConvertView(node, position, convertView, parent);

        // Rows with an expand icon are indented 30 px per level. For example, level 2 gives 60 px,
        // on the left when getLayoutDirection() returns 0 and on the right otherwise.
        if (-1 != node.getIcon() && node.isHasSonDepartNode()) {
            if(0 == CommonUtil.getLayoutDirection()){
                convertView1.setPadding(30 * node.getLevel(), 3, 3, 3);
            }else{
                convertView1.setPadding(3, 3, 30 * node.getLevel(), 3);
            }
        } else {
            // Rows without an icon get the icon's measured width added. If that width is 50, a
            // level-2 row gets 110 px. The width stays 0 until an icon has been laid out, so early
            // rows get no extra space.
            if(0 == CommonUtil.getLayoutDirection()){
                convertView1.setPadding(30 * node.getLevel() + mIConWidth, 3, 3, 3);
            }else{
                convertView1.setPadding(3, 3,  30 * node.getLevel() + mIConWidth, 3);
            }
        }
        return convertView1;
    }

    private View getConvertView(Node_Depart node, int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sel_nodes_tree_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            viewHolder.sel = (CheckBox) convertView.findViewById(R.id.cb_sel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon shows only when the node has an icon resource (not -1) and has child
        // departments, the same test getView uses for padding.
        if (-1 != node.getIcon() && node.isHasSonDepartNode()) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            CommonUtil.setImageViewDrawable(viewHolder.icon, node.getIcon());
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }

        viewHolder.sel.setVisibility(View.VISIBLE);
        // The tag and listener are set again on every bind because recycled views carry the
        // previous row's node.
        viewHolder.sel.setTag(node);
        viewHolder.sel.setOnClickListener(mOnClick);

        // The check state comes from the Activity behind the parent's context. If that Activity
        // does not implement IGetCurOrgNodeCheck, the box keeps whatever state the recycled view
        // had.
        Activity act = StyleUtils.contextThemeWrapperToActivity(context);
        if (act instanceof IGetCurOrgNodeCheck) {
            CheckNodeState state = ((IGetCurOrgNodeCheck) act).checkState(node.getId());
            switch (state) {
                case check:
                    viewHolder.sel.setEnabled(true);
                    viewHolder.sel.setChecked(true);
                    break;
                default:
                    viewHolder.sel.setEnabled(true);
                    viewHolder.sel.setChecked(false);
                    break;
            }
        }

        convertView.setBackgroundColor(context.getResources().getColor(R.color.tree_bg));
        viewHolder.label.setVisibility(View.VISIBLE);
        viewHolder.label.setText(node.getName());

        // The icon's width plus its horizontal margins is measured once, from the first row whose
        // icon already has a non-zero width, and then reused for all rows.
        if (0 == mIConWidth && viewHolder.icon.getWidth() != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.icon.getLayoutParams();
            mIConWidth = viewHolder.icon.getWidth() + params.leftMargin + params.rightMargin;
        }

        return convertView;
    }

    /**
     * Caches the row's subviews in the view tag so that recycled rows skip findViewById.
     */
    private final class ViewHolder {
        ImageView icon;
        TextView label;
        CheckBox sel;
    }
}
