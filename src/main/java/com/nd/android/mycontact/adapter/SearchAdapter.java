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
import com.nd.android.mycontact.bean.OrgTreeNode;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.ArrayList;
import java.util.List;

/**
 * Users found by the search of a user-selection tree; each check box shows what the hosting
 * activity (an IOnSelectUserListener) says of the user.
 */
public class SearchAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<OrgTreeNode> mItems = new ArrayList<OrgTreeNode>();
    private final IGroupViewManager mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    public SearchAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void setData(List<OrgTreeNode> items) {
        mItems.clear();
        appendData(items);
    }

    public void appendData(List<OrgTreeNode> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public OrgTreeNode getNode(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public OrgTreeNode getItem(int position) {
        return getNode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.pop_list_item, parent, false);
            holder = new ViewHolder();
            holder.container = (FrameLayout) view.findViewById(R.id.container);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_check_box);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        long uid = getNode(position).user.getUid();
        if (holder.userInfoView == null) {
            holder.userInfoView = mManager.getGroupView(mContext, OrgConfig.getOrgTreeConfigSearchName(), uid,
                    OrgConfig.getUserInfoConfigParam(), 0, null);
            holder.container.addView(holder.userInfoView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mManager.bindGroupView(holder.userInfoView, OrgConfig.getOrgTreeConfigSearchName(), uid,
                    OrgConfig.getUserInfoConfigParam(), 0, null);
        }
        Activity activity = StyleUtils.contextThemeWrapperToActivity(parent.getContext());
        IOnSelectUserListener listener = (IOnSelectUserListener) activity;
        String uri = String.valueOf(uid);
        holder.checkBox.setVisibility(View.VISIBLE);
        if (listener.isForceUserCheck(uri)) {
            holder.checkBox.setEnabled(false);
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(listener.isUserCheck(uri));
        }
        return view;
    }

    private static class ViewHolder {
        FrameLayout container;
        CheckBox checkBox;
        IUserInfoGroupView userInfoView;
    }
}
