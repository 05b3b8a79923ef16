package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactDisplayName;

import nd.sdp.android.im.sdk.group.Group;

/**
 * The name of a group as shown: its group name.
 */
public class GroupDisplayNameImpl implements IContactDisplayName<Group> {

    @Override
    public CharSequence getDisplayName(Group group) {
        return group.getGroupName();
    }
}
