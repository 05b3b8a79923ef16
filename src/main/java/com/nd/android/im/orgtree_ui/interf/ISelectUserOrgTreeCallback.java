package com.nd.android.im.orgtree_ui.interf;

import com.nd.android.im.orgtree_ui.bean.CheckNodeState;

/** The user picker that hosts the tree: the check state of each user row. */
public interface ISelectUserOrgTreeCallback {
    CheckNodeState getUserState(long userId);

    boolean isUserCheckable(long userId);

    void checkNode(long nodeId, CheckNodeState currNodeState);

    CheckNodeState getNodeState(long nodeId);

    boolean isNodeCheckable(long nodeId);
}
