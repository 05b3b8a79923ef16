/*
 * Lists organisation nodes found by a search, each row with a checkbox. setData replaces the rows
 * and addData appends to them; neither one refreshes the list, so the caller must call
 * notifyDataSetChanged(). On each bind the box is set from ISearchAdapterGetNodeState, if the
 * constructor's Context implements it. A tap anywhere on a row reports the node to the
 * ISearchOrgNodeSelListener, with a flag telling whether to add or remove it.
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

import com.nd.android.mycontact.bean.CheckNodeState;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.LinkedList;
import java.util.List;

public class SelSearchOrgNodesAdapter extends BaseAdapter {

    /**
     * Implemented by the Context given to the constructor; only the check state shows a ticked
     * box.
     */
    public interface ISearchAdapterGetNodeState {
        CheckNodeState checkNodeState(long nodeId);
    }

    private List<OrgNode> mItems;
    private Context mContext;
    private ISearchOrgNodeSelListener mSelector;

    /**
     * Attached to the whole row, whose tag is its ViewHolder; the OrgNode is read from the label's
     * tag. isAdd is the opposite of the box's current state, so an unticked row reports true. The
     * handler does not change the box itself; it shows the new state only when the row is bound
     * again.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) v.getTag();
                if (holder.textView.getTag() != null && holder.textView.getTag() instanceof OrgNode) {
                    OrgNode orgNode = (OrgNode) holder.textView.getTag();
                    if (null != mSelector) {
                        mSelector.onSearchSelect(orgNode.getNodeId(), orgNode.getNodeName(), orgNode, !holder.cbSel.isChecked());
                    }
                }
            }
        }
    };

    public void setOrgNodeSelListener(ISearchOrgNodeSelListener selector) {
        mSelector = selector;
    }

    /**
     * constructor
     */
    public SelSearchOrgNodesAdapter(Context context) {
        mContext = context;
        mItems = new LinkedList<OrgNode>();
    }

    /**
     * A null list leaves the adapter empty, because the old items are cleared first.
     */
    public void setData(List<OrgNode> items) {
        mItems.clear();
        if (null != items) {
            mItems.addAll(items);
        }
    }

    /**
     * Null is ignored. Duplicate nodes are appended as they come.
     */
    public void addData(List<OrgNode> items) {
        if (null != items) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return (mItems == null) ? 0 : mItems.size();
    }

    @Override
    public OrgNode getItem(int pos) {
        return mItems.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.sel_nodes_srch_list_item, null);
            holder.textView = (TextView) view.findViewById(R.id.label);
            holder.cbSel = (AppCompatCheckBox) view.findViewById(R.id.cb_sel);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        OrgNode it = mItems.get(pos);
        // The box is always enabled and is reset on each bind, since recycled rows keep the last
        // row's state.
        if (mContext instanceof ISearchAdapterGetNodeState) {
            ISearchAdapterGetNodeState get = (ISearchAdapterGetNodeState) mContext;
            CheckNodeState state = get.checkNodeState(it.getNodeId());
            switch (state) {
                case check:
                    holder.cbSel.setEnabled(true);
                    holder.cbSel.setChecked(true);
                    break;
                default:
                    holder.cbSel.setEnabled(true);
                    holder.cbSel.setChecked(false);
                    break;
            }
        }

        holder.textView.setText(it.getNodeName());
        // The label's tag carries the node for the row click handler.
        holder.textView.setTag(it);
        view.setOnClickListener(mOnClick);
        return view;
    }


    class ViewHolder {
        public TextView textView;
        public CheckBox cbSel;
    }

    /**
     * Receives a row tap. isAdd is true when the row was unticked before the tap.
     */
    public interface ISearchOrgNodeSelListener{
        void onSearchSelect(long id, String name, OrgNode node, boolean isAdd);
    }
}
