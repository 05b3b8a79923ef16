/*
 * ListView adapter for a node-selection tree. Each row is a visible ViewTreeNode from
 * TreeNodeHelper, indented by its level, and shows an expand icon, the name, optional type and
 * join-type labels, and a checkbox. Tapping a row asks the listener to expand or collapse a node
 * whose children are already loaded, and otherwise to load its sub-nodes. Checkbox state is read
 * from, and clicks are reported to, the hosting activity, which must implement
 * ISelNodeActivityCallback. Rows are recycled through a ViewHolder kept in the view tag, so each
 * bind resets every visibility and listener it uses.
 */
package com.nd.android.im.orgtree_ui.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.bean.SelNodeTreeInfo;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeExpandListener;
import com.nd.android.im.orgtree_ui.interf.ISelNodeActivityCallback;
import com.nd.android.im.orgtree_ui.interf.ISelectNodeItemViewProvider;
import com.nd.android.im.orgtree_ui.tree.TreeNodeHelper;
import com.nd.android.im.orgtree_ui.tree.ViewTreeNode;
import com.nd.android.im.orgtree_ui.util.DensityUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 选择树Adapter
 */
public class SelNodeTreeAdapter extends BaseAdapter {
    private IOrgTreeExpandListener mListener;
    private ISelectNodeItemViewProvider mProvider;//子条目view构造器，通过子条目所代表的类型，构造对应的holder
    private TreeNodeHelper mHelper;
    private boolean mShowNodeType;
    private boolean mShowJoinType;

    public SelNodeTreeAdapter(TreeNodeHelper helper, IOrgTreeExpandListener listener, ISelectNodeItemViewProvider provider) {
        mHelper = helper;
        mListener = listener;
        mProvider = provider;
        // Both flags are read once, at construction, so later config changes do not affect an
        // existing adapter.
        mShowNodeType = OrgTreeConfig.showNodeType();//用于决定是否显示节点元类型和节点成员加入方式
        mShowJoinType = OrgTreeConfig.showJoinType();
    }

    @Override
    public int getCount() {
        return mHelper.getViewTreeNodes().size();
    }

    @Override
    public ViewTreeNode getItem(int position) {
        return mHelper.getViewTreeNodes().get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a node when the visible list
        // changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewTreeNode node = getItem(position);
        View view = getConvertView(node, position, convertView, parent);

        // The start padding is 20dp for each level below 1: level 1 gets 0 and level 3 gets 40dp,
        // and the other sides get 2dp. Relative padding follows the layout direction.
        view.setPaddingRelative((node.getLevel() - 1) * px(20), px(2), px(2), px(2));
        return view;
    }

    /**
     * 单位转换
     *
     * @param dipValue 单位dp
     * @return px
     */
    private int px(int dipValue) {
        // Converts dp to px using the application context, not the parent's context.
        return DensityUtil.dip2px(AppContextUtils.getContext(), dipValue);
    }

    @SuppressWarnings("unchecked")
    private View getConvertView(final ViewTreeNode<SelNodeTreeInfo> node, final int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(mProvider.getNodeTreeItemViewLayoutId(), parent, false);
            // Layout direction exists only from API 17. Copying the configuration's direction
            // makes the relative padding and row layout follow the locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                convertView.setLayoutDirection(context.getResources().getConfiguration().getLayoutDirection());
            }
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            viewHolder.tvNodeType = (TextView) convertView.findViewById(R.id.tv_node_type);
            viewHolder.tvJoinType = (TextView) convertView.findViewById(R.id.tv_join_type);
            viewHolder.vDivider = convertView.findViewById(R.id.v_divider);
            viewHolder.sel = (CheckBox) convertView.findViewById(R.id.cb_sel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.icon.setVisibility(View.VISIBLE);
        if (node.isExpand()) {
            viewHolder.icon.setImageResource(R.drawable.tree_node_icon_expand);
        } else {
            viewHolder.icon.setImageResource(R.drawable.tree_node_icon_normal);
        }

        initTypeNameAndJoinType(viewHolder, node);

        // The data, node and position are captured by the click listeners set below; each bind
        // replaces the listeners of the recycled row.
        final SelNodeTreeInfo data = node.getTreeNode().getData();
        viewHolder.label.setVisibility(View.VISIBLE);
        viewHolder.label.setText(data.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nodes whose children are loaded are toggled in place; the others are loaded,
                // with the org id taken from the node data.
                if (node.isHasLoadChildren()) {
                    mListener.expandOrgUnexpand(node.getNodeId(), -1);
                } else {
                    long orgId = 0;
                    if (node.getTreeNode() != null) {
                        orgId = data.getOrgId();
                    }
                    mListener.loadSubNode(node.getNodeId(), orgId, -1);
                }
            }
        });

        // The parent context is unwrapped to its activity; a host that does not implement
        // ISelNodeActivityCallback throws ClassCastException here.
        final ISelNodeActivityCallback callback = (ISelNodeActivityCallback) StyleUtils.contextWrapperToActivity(parent.getContext());
        //根据数据是否在集合中，动态切换按钮全选(不全选)和反选
        viewHolder.sel.setChecked((callback.isCheck(node.getNodeId())));
        // The checkbox state is set before the listener is attached; setChecked does not fire an
        // OnClickListener, so binding never reports a selection.
        viewHolder.sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.checkOrUncheck(data, position);
            }
        });
        return convertView;
    }

    private void initTypeNameAndJoinType(ViewHolder viewHolder, ViewTreeNode<SelNodeTreeInfo> node) {
        // Layouts without the type and join-type views skip both labels.
        if (viewHolder.tvNodeType == null || viewHolder.tvJoinType == null) {
            return;
        }
        SelNodeTreeInfo data = node.getTreeNode().getData();
        String typeName = data.getTypeName();
        //显示节点元类型
        if (mShowNodeType && !TextUtils.isEmpty(typeName)) {
            viewHolder.tvNodeType.setText(typeName);
            viewHolder.tvNodeType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNodeType.setVisibility(View.GONE);
            viewHolder.vDivider.setVisibility(View.GONE);
        }
        // The join type is shown only for org nodes, and the divider appears only when the type
        // label is also visible.
        if (mShowJoinType && node.getTreeNode().isOrg()) {
            int personJoinType = data.getPersonJoinType();
            if (viewHolder.tvNodeType.getVisibility() == View.VISIBLE) {
                viewHolder.vDivider.setVisibility(View.VISIBLE);
            }
            viewHolder.tvJoinType.setVisibility(View.VISIBLE);
            // 0：需申请加入，1：直接加入
            if (personJoinType == 0) {
                viewHolder.tvJoinType.setText(R.string.orgtree_need_to_apply);
            } else if (personJoinType == 1) {
                viewHolder.tvJoinType.setText(R.string.orgtree_join_directly);
            } else {
                // Any join type other than 0 or 1 clears the text and is logged.
                viewHolder.tvJoinType.setText("");
                Logger.w(TAG, "Join type error!");
            }
        } else {
            // Here the divider stays invisible but keeps its space. The join label is INVISIBLE
            // while a type label is shown, so it keeps its space too; otherwise it is GONE.
            viewHolder.vDivider.setVisibility(View.INVISIBLE);
            if (mShowNodeType && !TextUtils.isEmpty(typeName)) {
                viewHolder.tvJoinType.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvJoinType.setVisibility(View.GONE);
            }
        }
    }

    private final static String TAG = SelNodeTreeAdapter.class.getSimpleName();
    /**
     * Holds one row's child views after a single findViewById pass; it is stored as the row's tag.
     */
    private static final class ViewHolder {
        ImageView icon;
        TextView label;
        CheckBox sel;
        TextView tvNodeType;
        TextView tvJoinType;
        View vDivider;
    }

}
