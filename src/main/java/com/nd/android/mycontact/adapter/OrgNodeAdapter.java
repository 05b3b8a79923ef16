/*
 * Shows a department tree as a flat list, one row per node that TreeNodeBinder exposes at each
 * position, with an expand icon, a label and a selection checkbox. getView builds or reuses the
 * row, then indents it by node level. The host activity decides which row is ticked. When a
 * checkbox is clicked, the listener set by setOrgNodeSelListener receives the node and the new
 * checked state.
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

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IGetCurSelOrgNodeId;
import com.nd.android.mycontact.inter.IOrgNodeSelListener;
import com.nd.android.mycontact.tree.TreeNodeBinder;
import com.nd.android.mycontact.tree.node.Node_Depart;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

/**
 * 节点树Adapter
 */
public class OrgNodeAdapter extends BaseAdapter {
	
	/**
	 * Supplies both the row count and the Node_Depart at each position, so the list shows exactly
	 * what the binder currently exposes.
	 */
	private TreeNodeBinder mBinder;
	
	/**
	 * Icon width plus its horizontal margins. It is measured once, from the first icon that has a
	 * non-zero width, and added to the indent of rows that hide their icon so their labels line up
	 * with rows that show one.
	 */
	private int mIConWidth = 0;
	
	/**
	 * May be null, in which case checkbox clicks are ignored.
	 */
	private IOrgNodeSelListener mSelector;
	
	public OrgNodeAdapter(TreeNodeBinder data) {
		mBinder = data;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setOrgNodeSelListener(IOrgNodeSelListener selectr) {
		mSelector = selectr;
	}
	
	@Override
	public int getCount() {
		return mBinder.getCount();
	}

	@Override
	public Node_Depart getItem(int position) {
		// Assumes every node in the binder is a Node_Depart; any other Node subclass fails the
		// cast here.
		return (Node_Depart) mBinder.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node_Depart node = getItem(position);
		convertView = getConvertView(node, position, convertView, parent);
		// 按层级缩进，无图标时额外让出图标宽度
		if (node.getIcon() != -1 && node.isHasSonDepartNode()) {
			// A zero from CommonUtil.getLayoutDirection() puts the indent on the left, and any
			// other value puts it on the right.
			if (CommonUtil.getLayoutDirection()==0){
				convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
			}else{
				convertView.setPadding(3, 3, node.getLevel() * 30, 3);
			}
		} else {
			if (CommonUtil.getLayoutDirection()==0) {
				// Example: a level-2 node without an icon, with mIConWidth 40, gets 2*30+40 = 100
				// px of leading padding, while a level-2 node with an icon gets 60.
				convertView.setPadding(node.getLevel() * 30 + mIConWidth, 3, 3, 3);
			} else {
				convertView.setPadding(3, 3, node.getLevel() * 30 + mIConWidth, 3);
			}
		}
		return convertView;
	}
	
	private View getConvertView(Node_Depart node, int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final Context context = parent.getContext();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.node_tree_list_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
			holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
			holder.sel = (CheckBox) convertView.findViewById(R.id.cb_sel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置展开和折叠时图标
		if (node.getIcon() == -1 || !node.isHasSonDepartNode()) {
			holder.icon.setVisibility(View.GONE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			CommonUtil.setImageViewDrawable(holder.icon, node.getIcon());
		}
		
		holder.sel.setVisibility(View.VISIBLE);
		// The node is stored on the checkbox so the shared click listener can tell which row was
		// clicked.
		holder.sel.setTag(node);
		holder.sel.setOnClickListener(mOnClick);
		Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
		
		// If the unwrapped activity does not implement IGetCurSelOrgNodeId, the checked state is
		// not set, and a recycled row keeps whatever state it had before.
		if (activity instanceof IGetCurSelOrgNodeId) {
			if (((IGetCurSelOrgNodeId)activity).getId() == node.getId()) {
				holder.sel.setChecked(true);
			} else {
				holder.sel.setChecked(false);
			}
		}
		
		convertView.setBackgroundColor(context.getResources().getColor(R.color.tree_bg));
		holder.label.setVisibility(View.VISIBLE);
		holder.label.setText(node.getName());
		// 设置ICON宽度
		if (mIConWidth == 0 && holder.icon.getWidth() != 0) {
			// The cast requires the icon's parent in node_tree_list_item to be a RelativeLayout.
			RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
			mIConWidth = holder.icon.getWidth() + ivLp.leftMargin + ivLp.rightMargin;
		}
		
		return convertView;
	}
	
	private View.OnClickListener mOnClick = new View.OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void onClick(View v) {
			if (v.getTag() == null || !(v.getTag() instanceof Node_Depart) ) {
				return;
			}
			Node_Depart node = (Node_Depart) v.getTag();
			if (mSelector != null ) {
				OrgNode orgNode = null;
				if (node.getNode() != null) {
					orgNode = node.getNode();
				}
				// CheckBox toggles itself before its click listener runs, so isChecked() here is
				// the state after the click. The cast requires the layout's cb_sel to be an
				// AppCompatCheckBox.
				mSelector.onSelect(node.getId(), node.getName(), orgNode, ((AppCompatCheckBox) v).isChecked());
			}
		}
	};

	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	private final class ViewHolder {
		ImageView icon;
		TextView label;
		CheckBox sel;

		private ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
}
