/*
 * Shows user search results, each row rendering a SearchBean's user through a user-info group
 * view, plus a checkbox in multi-select mode. In its constructors the adapter registers a change
 * listener with the shared ListenersManager, and any selection change then redraws the whole list.
 * clear() removes that listener, so the owner must call it when the list goes away, or the manager
 * keeps a reference to this adapter.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.bean.SearchBean;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.ArrayList;
import java.util.List;

public class SearchTreeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied. Null when the two-argument constructor is used, and getCount
     * then reports 0.
     */
    private List<SearchBean> items;
    private boolean isMultiSelected;

    /**
     * Obtained once per adapter from the UserInfoGroupDagger component. It creates and rebinds the
     * per-row user views.
     */
    private IGroupViewManager mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    public SearchTreeAdapter(Context context, List<SearchBean> items, boolean isMultiSelected) {
        this.context = context;
        this.items = items;
        this.isMultiSelected = isMultiSelected;
        ListenersManager.getInstance().addDataChangeListener(onSelectDataChangeListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchTreeAdapter(Context context, boolean isMultiSelected) {
        this.context = context;
        this.isMultiSelected = isMultiSelected;
        ListenersManager.getInstance().addDataChangeListener(onSelectDataChangeListener);
    }

    public void setData (List<SearchBean> items) {
        this.items = items;
    }

    /**
     * Creates the backing list on first use. If setData supplied a list, that caller's list is
     * appended to directly.
     */
    public void addData(List<SearchBean> items) {
        if (null == this.items) {
            this.items = new ArrayList<>();
        }
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SearchBean getItem(int pos) {
        // Throws if no data has been set, since items is then null.
        return items.get(pos);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.pop_list_item, null);
            holder.container = (FrameLayout) view.findViewById(R.id.container);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_check_box);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SearchBean it = items.get(pos);

        // A recycled row already holds a user view, so it is rebound to the new uid instead of
        // being recreated. Only a newly inflated row adds a view to its container.
        if (holder.userInfoView == null) {
            IUserInfoGroupView userInfoView = mManager.getGroupView(context, OrgConfig.getOrgTreeConfigSearchName(), it.user.getUid(), OrgConfig.getUserInfoConfigParam(), 0, null);
            holder.container.addView(userInfoView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.userInfoView = userInfoView;
        } else {
            mManager.bindGroupView(holder.userInfoView, OrgConfig.getOrgTreeConfigSearchName(), it.user.getUid(), OrgConfig.getUserInfoConfigParam(), 0, null);
        }

        if (isMultiSelected) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // ListenersManager sets this checkbox's state and behaviour for the given uid, so
            // selection state lives in the manager, not in the adapter.
            ListenersManager.getInstance().setAdapterCheckBox(holder.checkBox, it.user.getUid());
        } else {
            // In single-select mode the checkbox is hidden on every row.
            holder.checkBox.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        public FrameLayout container;
        public CheckBox checkBox;
        private IUserInfoGroupView userInfoView;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    ListenersManager.OnSelectDataChangeListener onSelectDataChangeListener = new ListenersManager.OnSelectDataChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onChange(long userId, boolean isAdd) {
            notifyDataSetChanged();
        }
    };

    public void clear() {
        ListenersManager.getInstance().removeDataChangeListener(onSelectDataChangeListener);
    }
}
