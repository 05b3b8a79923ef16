/*
 * Renders one tree node as a list row. User nodes show an embedded user-info group view and an
 * optional check box. Department nodes show a label, an optional user count, and a logo and tail
 * link read from the org node's additional properties. Any other node is drawn as a group with a
 * label and count. Child views are looked up in onFinishInflate, so bind works only on an instance
 * inflated from XML. Because adapters reuse rows, bind resets the visibility of each part it may
 * have shown for an earlier node.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.android.mycontact.tree.node.GroupNode2;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class TreeItemView extends RelativeLayout {
    private ImageView iconView;
    private TextView labelView;
    private FrameLayout userLayout;
    private RelativeLayout container;
    private CheckBox checkBox;
    private TextView userCountView;
    private View userDivider;
    private View nodeDivider;
    private RelativeLayout contentLayout;
    private ImageView logoView;
    private TextView introView;
    private IUserInfoGroupView userGroupView;
    /**
     * Fetched from the dagger component when the row is created. userGroupView is built lazily on
     * the first user bind.
     */
    private IGroupViewManager groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
    /**
     * The default logo covers loading, empty ids and failures. Loaded logos are cached in memory
     * and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.org_node_logo_default)
            .showImageForEmptyUri(R.drawable.org_node_logo_default)
            .showImageOnFail(R.drawable.org_node_logo_default)
            .considerExifParams(true)
            .cacheInMemory(true).cacheOnDisk(true)
            .build();

    public TreeItemView(Context context) {
        super(context);
    }

    public TreeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fields are set only here, so a row that was not inflated would fail on bind.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconView = (ImageView) findViewById(R.id.id_treenode_icon);
        labelView = (TextView) findViewById(R.id.id_treenode_label);
        userLayout = (FrameLayout) findViewById(R.id.treenode_user_layout);
        container = (RelativeLayout) findViewById(R.id.container);
        checkBox = (CheckBox) findViewById(R.id.item_check_box);
        userCountView = (TextView) findViewById(R.id.id_treenode_usercount);
        userDivider = findViewById(R.id.v_user_divider);
        nodeDivider = findViewById(R.id.v_node_divider);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        logoView = (ImageView) findViewById(R.id.iv_node_logo);
        introView = (TextView) findViewById(R.id.iv_node_intro);
    }

    public void bind(Context context, TreeNode2 component, TreeNode2 parentNode, boolean showMult) {
        // -1 表示节点没有图标
        if (component.getIconRes() == -1) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            CommonUtil.setImageViewDrawable(iconView, component.getIconRes());
        }
        // Hidden first so a recycled row keeps no check box from an earlier multi-select user.
        checkBox.setVisibility(View.GONE);
        if (component instanceof UserNode) {
            User user = ((UserNode) component).getUser();
            if (showMult) {
                checkBox.setVisibility(View.VISIBLE);
                // Links the check box to this user's uid through ListenersManager.
                ListenersManager.getInstance().setAdapterCheckBox(checkBox, user.getUid());
            }
            userLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.GONE);
            userCountView.setVisibility(View.GONE);
            logoView.setVisibility(GONE);
            introView.setVisibility(GONE);

            // The first user bind creates the group view and adds it to userLayout. Later binds
            // re-bind the same view, so userLayout holds one group view however often the row is
            // reused.
            if (userGroupView == null) {
                IUserInfoGroupView groupView = groupViewManager.getGroupView(context, OrgConfig.getOrgTreeConfigName(), user.getUid(), OrgConfig.getUserInfoConfigParam(),0,null);
                userLayout.addView(groupView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                userGroupView = groupView;
            } else {
                groupViewManager.bindGroupView(userGroupView, OrgConfig.getOrgTreeConfigName(), user.getUid(), OrgConfig.getUserInfoConfigParam(),0,null);
            }
        } else if (component instanceof DepartNode) {
            userLayout.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            DepartNode departNode = (DepartNode) component;
            String text = component.getLabel();
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(text);
            if (OrgConfig.isShowUserCount()) {
                long userCount = departNode.getUserCount();
                userCountView.setVisibility(View.VISIBLE);
                // The description sets spoken text for accessibility.
                userCountView.setText("" + userCount);
                String description = userCountView.getContext().getString(R.string.tree_old_count_description, userCount);
                userCountView.setContentDescription(description);
            } else {
                userCountView.setVisibility(View.GONE);
            }
            // A missing or empty logo id hides the logo. Otherwise a size-80 download URL is built
            // and loaded asynchronously with imageOptions.
            String logoId = getAdditionalString(departNode.getOrgNode(), "org.es_logo_image");
            if (TextUtils.isEmpty(logoId)) {
                logoView.setVisibility(GONE);
            } else {
                logoView.setVisibility(VISIBLE);
                String url = ImageUrlFactory.downUrl().dentryId(logoId).size(CsManager.CS_FILE_SIZE.SIZE_80.getSize()).url();
                ImageLoader.getInstance().displayImage(url, logoView, imageOptions);
            }
            final String tailUrl = getAdditionalString(departNode.getOrgNode(), "org.es_tail_cmp");
            // The link is shown only when it is non-empty and AppFactory reports the URL as
            // available. Tapping it opens that page.
            if (TextUtils.isEmpty(tailUrl) || !AppFactory.instance().urlAvailable(tailUrl)) {
                introView.setVisibility(GONE);
            } else {
                introView.setVisibility(VISIBLE);
                introView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppFactory.instance().goPage(getContext(), tailUrl);
                    }
                });
            }
        } else {
            // When counts are enabled, this branch casts to GroupNode2, so nodes reaching it are
            // expected to be group nodes.
            logoView.setVisibility(GONE);
            introView.setVisibility(GONE);
            userLayout.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            String text = component.getLabel();
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(text);
            if (OrgConfig.isShowUserCount()) {
                long userCount = ((GroupNode2) component).getUserCount();
                userCountView.setVisibility(View.VISIBLE);
                userCountView.setText("" + userCount);
                String description = userCountView.getContext().getString(R.string.tree_old_count_description, userCount);
                userCountView.setContentDescription(description);
            } else {
                userCountView.setVisibility(View.GONE);
            }
        }

        // Indents 30 px per depth level on the leading side. For example, depth 2 gives 60 px on
        // the left in LTR and on the right in RTL.
        if (CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            contentLayout.setPadding(component.getDepth() * 30, 0, 0, 0);
        } else {
            contentLayout.setPadding(0, 0, component.getDepth() * 30, 0);
        }

        // A user with no parent node shows no divider, a user following a user shows the user
        // divider, and every other case shows the node divider.
        if (component instanceof UserNode && parentNode == null) {
            userDivider.setVisibility(View.GONE);
            nodeDivider.setVisibility(View.GONE);
        } else if (component instanceof UserNode && parentNode instanceof UserNode) {
            userDivider.setVisibility(View.VISIBLE);
            nodeDivider.setVisibility(View.GONE);
        } else {
            userDivider.setVisibility(View.GONE);
            nodeDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when the key is absent and expects any stored value to be a String.
     */
    private String getAdditionalString(OrgNode node, String key) {
        String result = null;
        Map<String, Object> props = node.getAdditionalProperties();
        if (props.containsKey(key)) {
            result = (String) props.get(key);
        }
        return result;
    }
}
