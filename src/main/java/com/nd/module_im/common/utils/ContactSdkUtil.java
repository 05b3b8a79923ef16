package com.nd.module_im.common.utils;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

/**
 * Shortcuts to the contact part of the IM SDK.
 */
public final class ContactSdkUtil {
    private ContactSdkUtil() {
    }

    /**
     * The group with the given id as known locally (cache first, then the database), or null.
     */
    public static Group getGroupByGid(long gid) {
        return MyGroupsProxy.getInstance().getLocalGroupByGid(gid);
    }
}
