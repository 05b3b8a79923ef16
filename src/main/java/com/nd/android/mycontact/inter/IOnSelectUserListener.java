package com.nd.android.mycontact.inter;

import com.nd.android.mycontact.bean.CheckState;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.smartcan.accountclient.core.User;

/**
 * Implemented by the activity that hosts a user-selection tree; its rows ask it for the state of
 * users and nodes and report the taps.
 */
public interface IOnSelectUserListener {

    /**
     * Users that are always selected and can not be unselected.
     */
    boolean isForceUserCheck(String uid);

    boolean isUserCheck(String uid);

    void onClickUser(User user);

    /**
     * @param check true to select the users of the node, false to unselect them
     */
    void onClickNode(TreeNode2 node, boolean check);

    CheckState getNodeState(TreeNode2 node);
}
