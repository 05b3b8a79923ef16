/*
 * Renders one row of a selectable organisation tree. onFinishInflate caches the child views, and
 * bind fills them from a node. bind picks one of three paths by node type. A user row shows an
 * embedded user-info view and a per-user checkbox. Department and other rows show a name, an
 * optional count and a node checkbox. bind then sets indentation by level and picks a divider from
 * the previous row's type. Check states are read from, and clicks sent to, the
 * IOnSelectUserListener, so the row keeps no selection state and can be rebound to any node.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.bean.CheckState;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.android.mycontact.tree.node.GroupNode2;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.accountclient.core.User;

public class SelNodesItemView extends RelativeLayout {
    protected ImageView iconView;
    protected TextView labelView;
    protected RelativeLayout containerLayout;
    protected FrameLayout userLayout;
    protected CustCheckBox checkBox;
    protected TextView userCountView;
    protected View userDivider;
    protected View nodeDivider;
    protected RelativeLayout contentLayout;
    protected IUserInfoGroupView groupView;
    /**
     * Obtained per row from the injected user-info component and used to create or rebind
     * groupView.
     */
    private IGroupViewManager groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    public SelNodesItemView(final Context context) {
        super(context);
    }

    public SelNodesItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SelNodesItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Child views exist only after the layout XML is inflated; bind relies on these fields, so it
     * must run on an inflated row.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.id_treenode_icon);
        labelView = (TextView) findViewById(R.id.id_treenode_label);
        userLayout = (FrameLayout) findViewById(R.id.treenode_user_layout);
        containerLayout = (RelativeLayout) findViewById(R.id.container);
        checkBox = (CustCheckBox) findViewById(R.id.item_check_box);
        userCountView = (TextView) findViewById(R.id.id_treenode_usercount);
        userDivider = this.findViewById(R.id.v_user_divider);
        nodeDivider = this.findViewById(R.id.v_node_divider);
        contentLayout = (RelativeLayout) this.findViewById(R.id.rl_content);
    }

    /**
     * Expects a UserNode. The user-info view is created and added only on the first bind and
     * reused through bindGroupView afterwards, so a recycled row never gains a second child.
     * Clearing the click listener first means a forced-user row keeps no handler from an earlier
     * bind.
     */
    private void bindUserItem(final Context ctx, final TreeNode2 node2, final IOnSelectUserListener listener) {
        final User user = ((UserNode) node2).getUser();

        userLayout.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.VISIBLE);

        labelView.setVisibility(View.GONE);
        userCountView.setVisibility(View.GONE);

        checkBox.setOnClickListener(null);
        if (groupView == null) {
            IUserInfoGroupView groupView = groupViewManager.getGroupView(ctx, OrgConfig.getOrgTreeConfigName(), user.getUid(), OrgConfig.getUserInfoConfigParam(), 0, null);
            userLayout.addView(groupView.getView(), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.groupView = groupView;
        } else {
            groupViewManager.bindGroupView(groupView, OrgConfig.getOrgTreeConfigName(), user.getUid(), OrgConfig.getUserInfoConfigParam(), 0, null);
        }

        String uid = String.valueOf(user.getUid());
        // Forced users get a disabled, checked checkbox and no click handler.
        if (listener.isForceUserCheck(uid)) {
            checkBox.setEnabled(false);
            checkBox.setState(CheckState.check);
        } else {
            checkBox.setEnabled(true);
            // The shown state comes from isUserCheck; a tap only hands the User to the listener.
            checkBox.setState(listener.isUserCheck(uid) ? CheckState.check
                    : CheckState.uncheck);
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onClickUser(user);
                }
            });
        }

    }

    /**
     * Expects a DepartNode; its user count is shown only when OrgConfig enables counts.
     */
    private void bindNodeItem(final TreeNode2 node2, final IOnSelectUserListener listener) {
        userLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);

        String text = node2.getName();
        labelView.setVisibility(View.VISIBLE);
        labelView.setText(text);

        long uc2 = ((DepartNode) node2).getUserCount();
        if (OrgConfig.isShowUserCount()) {
            userCountView.setVisibility(View.VISIBLE);
            userCountView.setText(uc2 + "");
        } else {
            userCountView.setVisibility(View.GONE);
        }
        if (node2.isCheckBoxHidden()) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setEnabled(true);
            // The state is read at click time and the opposite of checked is requested: a checked
            // box sends false, while uncheck or soncheck sends true.
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onClickNode(node2, checkBox.getState() != CheckState.check);
                }
            });
            // disable only turns the box off without setting a state; any value outside the four
            // cases hides the checkbox.
            switch (listener.getNodeState(node2)) {
                case disable:
                    checkBox.setEnabled(false);
                    break;
                case check:
                    checkBox.setState(CheckState.check);
                    break;
                case soncheck:
                    checkBox.setState(CheckState.soncheck);
                    break;
                case uncheck:
                    checkBox.setState(CheckState.uncheck);
                    break;

                default:
                    checkBox.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Like bindNodeItem, but the count is the GroupNode2 member count, or 0 for any other node
     * type, so no cast is required.
     */
    private void bindGroupItem(final Context ctx, final TreeNode2 node2, final IOnSelectUserListener listener) {
        userLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);

        String text = node2.getName();
        labelView.setVisibility(View.VISIBLE);
        labelView.setText(text);

        long uc = 0;
        if (node2 instanceof GroupNode2) {
            uc = ((GroupNode2) node2).getMemberCount();
        }
        if (OrgConfig.isShowUserCount()) {
            userCountView.setVisibility(View.VISIBLE);
            userCountView.setText(uc + "");
        } else {
            userCountView.setVisibility(View.GONE);
        }
        if (node2.isCheckBoxHidden()) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setEnabled(true);
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onClickNode(node2, checkBox.getState() != CheckState.check);
                }
            });
            switch (listener.getNodeState(node2)) {
                case disable:
                    checkBox.setEnabled(false);
                    break;
                case check:
                    checkBox.setState(CheckState.check);
                    break;
                case soncheck:
                    checkBox.setState(CheckState.soncheck);
                    break;
                case uncheck:
                    checkBox.setState(CheckState.uncheck);
                    break;

                default:
                    checkBox.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * preNode2 is the node of the row above, or null for the first row; an icon of -1 means the
     * icon is hidden.
     */
    public void bind(final Context ctx, final TreeNode2 node2, final TreeNode2 preNode2, final IOnSelectUserListener listener) {

        if (node2.getIcon() == -1) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            CommonUtil.setImageViewDrawable(iconView, node2.getIcon());
        }

        if (node2 instanceof UserNode) {
            //user
            bindUserItem(ctx, node2, listener);
        } else if (node2 instanceof DepartNode) {
            //depart
            bindNodeItem(node2, listener);
        } else {
            //group
            bindGroupItem(ctx, node2, listener);
        }
        // Indentation is level times 30, passed to setPadding as pixels on the start side: left in
        // left-to-right layouts, right otherwise. A level-2 node gets 60 px.
        int padding_in_dp = 30;
        if (CommonUtil.getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
            contentLayout.setPadding(node2.getLevel() * padding_in_dp, 0, 0, 0);
        } else {
            contentLayout.setPadding(0, 0, node2.getLevel() * padding_in_dp, 0);
        }

        // A user row with no row above gets no divider, and a user row after another user gets the
        // user divider. Every other case, such as a user after a department or any department or
        // group row, gets the node divider.
        if (node2 instanceof UserNode && preNode2 == null) {
            userDivider.setVisibility(View.GONE);
            nodeDivider.setVisibility(View.GONE);
        } else if (node2 instanceof UserNode && preNode2 instanceof UserNode) {
            userDivider.setVisibility(View.VISIBLE);
            nodeDivider.setVisibility(View.GONE);
        } else {
            userDivider.setVisibility(View.GONE);
            nodeDivider.setVisibility(View.VISIBLE);
        }
    }
}
