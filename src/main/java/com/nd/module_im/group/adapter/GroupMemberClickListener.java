/*
 * Callback that receives the single group member a click is reported for.
 */
package com.nd.module_im.group.adapter;

import nd.sdp.android.im.sdk.group.GroupMember;

public interface GroupMemberClickListener {
	public void onGroupMemberClick(GroupMember groupMember);
}
