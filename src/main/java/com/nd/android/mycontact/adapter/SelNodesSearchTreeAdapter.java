/*
 * Shows searched users for a selection screen: each row is a user-info group view plus a checkbox.
 * Checkbox state comes from the hosting activity through IOnSelectUserListener, keyed by the
 * user's uid as a string. Users the activity forces to be selected appear checked and cannot be
 * toggled. setData keeps the caller's list, and addData appends to it or to a new list. Neither
 * call refreshes the view.
 */
package com.nd.android.mycontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.bean.SearchBean;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.ArrayList;
import java.util.List;

public class SelNodesSearchTreeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null when the one-argument constructor is used, until setData or addData supplies rows.
     */
    private List<SearchBean> items;

    private IGroupViewManager mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    public SelNodesSearchTreeAdapter(Context context, List<SearchBean> items) {
        this.context = context;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelNodesSearchTreeAdapter(Context context) {
        this.context = context;
    }

    public void setData (List<SearchBean> items) {
        this.items = items;
    }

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
        // Throws if no data has been set, because items is still null.
        return items.get(pos);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(viewGroup.getContext());
        // Requires the activity behind the parent's context to implement IOnSelectUserListener.
        // Otherwise every getView throws ClassCastException.
        IOnSelectUserListener listener = (IOnSelectUserListener) activity;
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

        // Only a new row builds and adds a user view. A recycled row rebinds its existing view to
        // this row's uid.
        if (holder.userInfoView == null) {
            IUserInfoGroupView userInfoView = mManager.getGroupView(context, OrgConfig.getOrgTreeConfigSearchName(), it.user.getUid(), OrgConfig.getUserInfoConfigParam(), 0, null);
            holder.container.addView(userInfoView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.userInfoView = userInfoView;
        } else {
            mManager.bindGroupView(holder.userInfoView, OrgConfig.getOrgTreeConfigSearchName(), it.user.getUid(), OrgConfig.getUserInfoConfigParam(), 0, null);
        }

        holder.checkBox.setVisibility(View.VISIBLE);
        String uri = String.valueOf(it.user.getUid());
        // Forced users take priority. Example: a uid that both isForceUserCheck and isUserCheck
        // accept is shown checked and disabled, so it cannot be unticked.
        if (listener.isForceUserCheck(uri)) {
            holder.checkBox.setEnabled(false);
            holder.checkBox.setChecked(true);
        } else {
            // Re-enabling is needed because a recycled row may last have shown a forced user.
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(listener.isUserCheck(String.valueOf(it.user.getUid())));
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
}
