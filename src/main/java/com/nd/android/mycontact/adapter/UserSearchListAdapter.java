/*
 * Base list of users found by an org tree search. Subclasses give the item type and how to get
 * each uid, and getView shows each user as a user-info group view built from the OrgConfig search
 * template, plus a check box. With the multi-select constructor the adapter registers with the
 * shared ListenersManager and redraws on every selection change until clear(). The context-only
 * constructor leaves the boxes to a bindCheckBox override. setData and appendData do not notify,
 * so callers must call notifyDataSetChanged.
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
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.ArrayList;
import java.util.List;

/**
 * Users found by an org tree search, each shown by a user-info group view. By default the check box
 * is tied to the shared selection and shown in multi-select mode only; the adapter then redraws
 * when the selection changes, until clear().
 */
public abstract class UserSearchListAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final boolean mMultiSelect;
    /**
     * Entries are copied in by reference, so later changes to the caller's list do not change the
     * rows.
     */
    private final List<T> mItems = new ArrayList<T>();
    private final IGroupViewManager mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    private final ListenersManager.OnSelectDataChangeListener mOnSelectDataChangeListener =
            new ListenersManager.OnSelectDataChangeListener() {
                @Override
                public void onChange(long userId, boolean isAdd) {
                    notifyDataSetChanged();
                }
            };

    /**
     * Rows whose check boxes a subclass binds itself (bindCheckBox); no selection listener.
     */
    protected UserSearchListAdapter(Context context) {
        // Multi-select stays off and no listener is added. The default bindCheckBox would hide
        // every box, so subclasses must override it for boxes to show.
        mContext = context;
        mMultiSelect = false;
    }

    protected UserSearchListAdapter(Context context, boolean multiSelect) {
        mContext = context;
        mMultiSelect = multiSelect;
        // Registered here, so clear() must be called when the list is dropped.
        ListenersManager.getInstance().addDataChangeListener(mOnSelectDataChangeListener);
    }

    protected abstract long getUid(T item);

    /**
     * Replaces the rows; null empties the list.
     */
    public void setData(List<T> items) {
        // Reuses appendData after clearing, so both paths share its null check.
        mItems.clear();
        appendData(items);
    }

    /**
     * Does not call notifyDataSetChanged; the caller must, or the list view shows stale rows.
     */
    public void appendData(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public T getNode(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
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
        long uid = getUid(getNode(position));
        // The group view is built once per recycled row and added to its container. Later uses
        // only rebind it to the new uid, which keeps views from stacking up in one row.
        if (holder.userInfoView == null) {
            // The params are rebuilt on every bind, so they follow the current user.
            holder.userInfoView = mManager.getGroupView(mContext, OrgConfig.getOrgTreeConfigSearchName(), uid,
                    OrgConfig.getUserInfoConfigParam(), 0, null);
            holder.container.addView(holder.userInfoView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mManager.bindGroupView(holder.userInfoView, OrgConfig.getOrgTreeConfigSearchName(), uid,
                    OrgConfig.getUserInfoConfigParam(), 0, null);
        }
        bindCheckBox(holder.checkBox, uid, parent);
        return view;
    }

    protected void bindCheckBox(CheckBox checkBox, long uid, ViewGroup parent) {
        if (mMultiSelect) {
            checkBox.setVisibility(View.VISIBLE);
            // Hands the box and uid to ListenersManager, which ties the box to the shared
            // selection.
            ListenersManager.getInstance().setAdapterCheckBox(checkBox, uid);
        } else {
            // GONE rather than INVISIBLE, so single-select rows leave no space for the box.
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Stops listening to the selection.
     */
    public void clear() {
        // Leaves the rows in place; only the selection listener is removed.
        ListenersManager.getInstance().removeDataChangeListener(mOnSelectDataChangeListener);
    }

    private static class ViewHolder {
        FrameLayout container;
        CheckBox checkBox;
        IUserInfoGroupView userInfoView;
    }
}
