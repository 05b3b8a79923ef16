/*
 * Holds one user row in the search results. Clicking the row reports the user to the hosting
 * activity, which must implement IOrgTreeActivityCallback or the cast throws. The user's details
 * are shown by a group view from the user info component. That view is created once per holder and
 * bound again when the holder is reused.
 */
package com.nd.android.im.orgtree_ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeActivityCallback;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.social3.org.UserInfo;

/**
 * 搜索结果item的view
 */
public class SearchItemView extends RecyclerView.ViewHolder {

    private FrameLayout mFlUserInfo;
    private IUserInfoGroupView userInfoView;
    /**
     * Each holder fetches the manager from the component when it is constructed.
     */
    private IGroupViewManager mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
    public SearchItemView(View itemView) {
        super(itemView);
        this.mFlUserInfo = (FrameLayout) itemView.findViewById(R.id.fl_userinfo);
    }

    public void setData(final UserInfo userInfo){
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IOrgTreeActivityCallback)StyleUtils.contextWrapperToActivity(itemView.getContext()))
                        .onUserClick(userInfo);
            }
        });
        Context context = mFlUserInfo.getContext();
        // Only the first bind adds a child view to mFlUserInfo. Later binds reuse that view with
        // the same arguments, so a recycled row never stacks extra views.
        if(userInfoView == null){
            userInfoView = mManager.getGroupView(context, "A03", userInfo.getUid(), OrgTreeConfig.getUserInfoConfigParam(), 0, null);
            mFlUserInfo.addView(userInfoView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mManager.bindGroupView(userInfoView, "A03", userInfo.getUid(), OrgTreeConfig.getUserInfoConfigParam(), 0, null);
        }
    }


}
