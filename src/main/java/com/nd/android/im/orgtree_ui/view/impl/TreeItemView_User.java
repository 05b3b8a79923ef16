/*
 * Binds one user row of the org tree. A click passes the row's user info to the hosting activity,
 * and a user-info view from the group view manager fills the container. The first bind creates
 * that view and adds it; later binds of the recycled row rebind the same view to the new uid.
 * Indentation follows the node's depth, as in node rows.
 */
package com.nd.android.im.orgtree_ui.view.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.bean.OrgTreeUserInfo;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeActivityCallback;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeExpandListener;
import com.nd.android.im.orgtree_ui.tree.ViewTreeNode;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.android.im.orgtree_ui.view.TreeItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

public class TreeItemView_User extends TreeItemView<OrgTreeUserInfo> {

    private RelativeLayout mRlContent;
    private FrameLayout mUserInfoContainer;
    private IGroupViewManager mManager;
    /**
     * Null until the first bind; it is then reused for every later bind of this holder.
     */
    private IUserInfoGroupView userInfoView;

    public TreeItemView_User(View itemView) {
        super(itemView);
        // Manager taken from the dependency-injection component once per row instance.
        mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        mRlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        mUserInfoContainer = (FrameLayout) itemView
                .findViewById(R.id.fl_userinfo);
    }

    @Override
    public void setData(final ViewTreeNode<OrgTreeUserInfo> data,
            IOrgTreeExpandListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The activity is resolved at click time and receives the user info of the node
                // bound last.
                IOrgTreeActivityCallback callback = (IOrgTreeActivityCallback) StyleUtils
                        .contextWrapperToActivity(itemView.getContext());
                callback.onUserClick((data.getTreeNode()
                        .getData().getUserInfo()));
            }
        });

        long uid = data.getTreeNode().getData()
                .getUserInfo().getUid();
        Context context = mRlContent.getContext();
        IUserInfoGroupView view;
        // Create and add the view only once; later binds rebind it, so the container holds a
        // single child instead of one per bind.
        if(userInfoView == null) {
            view = mManager.getGroupView(context, OrgTreeUtils.getOrgTreeConfigName(),
                            uid, OrgTreeConfig.getUserInfoConfigParam(), 0, null);
            mUserInfoContainer.addView(view.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.userInfoView = view;
        } else {
            mManager.bindGroupView(userInfoView, OrgTreeUtils.getOrgTreeConfigName(),
                    uid, OrgTreeConfig.getUserInfoConfigParam(), 0, null);
        }
        // Same 30 px per level start padding as node rows, so users line up under their parent
        // node.
        mRlContent.setPaddingRelative((data.getLevel() - 1) * 30, 0, 0, 0);

    }
}
