/*
 * Decides per member whether a row's check box is checked, can be toggled, or is locked on.
 */
package com.nd.module_im.group.adapter;

import nd.sdp.android.im.sdk.group.GroupMember;

public interface GroupMemberCheckPolicy {
    boolean isChecked(GroupMember member);
    boolean isCheckable(GroupMember member);
    boolean isForceChecked(GroupMember member);
}
