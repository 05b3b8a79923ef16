/*
 * Lists organizations found by a search as text rows, using CommonUtil.getOrgName for each label.
 * setData replaces the rows and addData appends them, both copying into the adapter's own list
 * without notifying the view. Tapping a row passes the organization's id, name and object to the
 * IOrgSelListener, if one is set.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IOrgSelListener;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索VOrgAdapter
 */
public class SearchVOrgAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and never null after construction. Contents are copied in from the
     * caller's lists.
     */
    private List<Organization> mItems;
    
    private Context mContext;
    
    private IOrgSelListener mSelector;
    
    public void setOrgSelListener(IOrgSelListener selector) {
        mSelector = selector;
    }
    
    public SearchVOrgAdapter(Context context) {
        mContext = context;
        mItems = new LinkedList<Organization>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Clears first, so a null argument leaves the list empty.
     */
    public void setData (List<Organization> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }
    
    public void addData (List<Organization> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }
    
    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Organization getItem(int pos) {
        return mItems.get(pos);
    }

    @Override
    public long getItemId(int i) {
        // Constant id 0 for every row.
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout params from vorg_srch_list_item are
            // not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.vorg_srch_list_item, null);
            holder.textView = (TextView) view.findViewById(R.id.label);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Organization it = mItems.get(pos);
        String name = CommonUtil.getOrgName(it);
        holder.textView.setText(name);
        // The Organization on the label lets the click listener find the tapped row's data through
        // the row's ViewHolder tag.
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
            // Ignores clicks on views that do not carry this adapter's ViewHolder, or whose label
            // carries no Organization.
            if (v.getTag() == null || !(v.getTag() instanceof ViewHolder)) {
                return;
            }
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder.textView.getTag() == null 
                    || !(holder.textView.getTag() instanceof Organization)) {
                return;
            }
            Organization org = (Organization) holder.textView.getTag();
            // With no listener set, taps do nothing.
            if (mSelector != null) {
                mSelector.onSelect(org.getOrgId(), 
                        org.getOrgName(), 
                        org);
            }
        }
    };
    
    class ViewHolder {
        public TextView textView;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
