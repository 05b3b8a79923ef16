/*
 * Lists org nodes returned by a search, one text label and checkbox per OrgNode. setData replaces
 * the rows and addData appends to them; neither calls notifyDataSetChanged, so the caller must
 * refresh the list. A tap anywhere on a row reaches the click listener through the row's
 * ViewHolder tag and reports the node to the IOrgNodeSelListener. The only ticked row is the one
 * whose node id matches the id from the context, when that context implements IGetCurSelOrgNodeId.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.mycontact.inter.IGetCurSelOrgNodeId;
import com.nd.android.mycontact.inter.IOrgNodeSelListener;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索节点adapter
 */
public class SearchOrgNodeAdapter extends BaseAdapter {

    /**
     * Owned by the adapter. Incoming lists are copied into it rather than kept, so callers may
     * reuse their own lists afterwards.
     */
    private List<OrgNode> mItems;
    
    private Context mContext;
    
    private IOrgNodeSelListener mSelector;
    
    public void setOrgNodeSelListener(IOrgNodeSelListener selector) {
        mSelector = selector;
    }
    
    public SearchOrgNodeAdapter(Context context) {
        mContext = context;
        mItems = new LinkedList<OrgNode>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void setData (List<OrgNode> items) {
        mItems.clear();
        // A null list clears the rows instead of failing.
        if (items != null) {
            mItems.addAll(items);
        }
    }
    
    public void addData (List<OrgNode> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }
    
    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public OrgNode getItem(int pos) {
        return mItems.get(pos);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so layout params on the item's root element are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.node_srch_list_item, null);
            holder.textView = (TextView) view.findViewById(R.id.label);
            holder.cbSel = (AppCompatCheckBox) view.findViewById(R.id.cb_sel);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrgNode it = mItems.get(pos);
        
        // The context is tested as given, without unwrapping a theme wrapper, so a wrapped
        // activity leaves checked states untouched.
        if (mContext instanceof IGetCurSelOrgNodeId) {
            if (((IGetCurSelOrgNodeId)mContext).getId() == it.getNodeId()) {
                holder.cbSel.setChecked(true);
            } else {
                holder.cbSel.setChecked(false);
            }
        }
        holder.textView.setText(it.getNodeName());
        // The label carries the OrgNode, and the row carries the holder. The click listener reads
        // both tags to reach the node.
        holder.textView.setTag(it);
        view.setOnClickListener(mOnClick);
        return view;
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        @Override
        public void onClick(View v) {
            // Rows without a ViewHolder tag, or whose label holds no OrgNode, are ignored.
            if (v.getTag() == null || !(v.getTag() instanceof ViewHolder)) {
                return;
            }
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder.textView.getTag() == null 
                    || !(holder.textView.getTag() instanceof OrgNode)) {
                return;
            }
            OrgNode orgNode = (OrgNode) holder.textView.getTag();
            if (mSelector != null) {
                // 点击的是整行，复选框尚未切换，故传入切换后的状态
                mSelector.onSelect(orgNode.getNodeId(), 
                        orgNode.getNodeName(), 
                        orgNode, !holder.cbSel.isChecked());
            }
        }
    };
    
    class ViewHolder {
        public TextView textView;
        public CheckBox cbSel;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
