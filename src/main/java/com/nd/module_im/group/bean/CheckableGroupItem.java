package com.nd.module_im.group.bean;

import nd.sdp.android.im.sdk.group.Group;

/**
 * A group in the group picker, and whether the user may pick it (role and permission checks).
 */
public class CheckableGroupItem {

    private final Group mGroup;
    private final boolean mCheckable;

    public CheckableGroupItem(Group group, boolean checkable) {
        mGroup = group;
        mCheckable = checkable;
    }

    public Group getGroup() {
        return mGroup;
    }

    public boolean isCheckable() {
        return mCheckable;
    }
}
