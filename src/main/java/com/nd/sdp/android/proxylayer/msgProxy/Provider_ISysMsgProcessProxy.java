/*
 * Implements IServiceProvider by returning a fixed list of 40 system-message classes. Seventeen
 * come from the friend SDK packages: 2 from concern, 12 from friend and 3 from friendGroup.
 * Twenty-three come from the group SDK packages: 4 from info, 7 from member, 6 from role and 6
 * from verify. Each class appears once, and the list is not sorted by package or by name.
 */
package com.nd.sdp.android.proxylayer.msgProxy;

import android.support.annotation.Keep;

import com.nd.im.friend.sdk.concern.sysMsg.SMPAddFriendConcern;
import com.nd.im.friend.sdk.concern.sysMsg.SMPDeleteFriendConcern;
import com.nd.im.friend.sdk.friend.sysMsg.SMPBeFollowed;
import com.nd.im.friend.sdk.friend.sysMsg.SMPBeUnfollowed;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendAccepted;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendAdd;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendAdded;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendApprovalConversation;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendEdited;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendRefused;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendRemoved;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendRequestDelete;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendRequested;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendWithoutApproval;
import com.nd.im.friend.sdk.friendGroup.sysMsg.SMPFriendTagAdd;
import com.nd.im.friend.sdk.friendGroup.sysMsg.SMPFriendTagDelete;
import com.nd.im.friend.sdk.friendGroup.sysMsg.SMPFriendTagModify;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupCreated;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupIconChanged;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupInfoChanged;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPNtfGroupDismissed;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberAdded;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberExit;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberKfAway;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberRefuse;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPNtfGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPNtfGroupSelfExit;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupMemberGradeChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupMemberRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleNameChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRolePermChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleReset;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupInviteAccepted;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupInviteRefused;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupInvited;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequest;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequestAccepted;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequestRefused;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public final class Provider_ISysMsgProcessProxy implements IServiceProvider {
    /**
     * Takes no arguments and sets no state, so the result of provide depends only on the classes
     * listed below.
     */
    public Provider_ISysMsgProcessProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * To add a message class, both import it and append it to this list; a class that is imported
     * but left out of the list is not returned.
     */
    @Override
    public Collection<Class> provide() {
        // Arrays.asList wraps the varargs array in a fixed-size list, so add and remove throw
        // UnsupportedOperationException while set succeeds. A fresh array and list are built on
        // every call, so such changes do not carry over to the next call.
        return Arrays.<Class>asList(SMPGroupRoleReset.class
,SMPNtfGroupRequestAccepted.class
,SMPFriendTagModify.class
,SMPFriendAdd.class
,SMPGroupRoleNameChanged.class
,SMPNtfGroupDismissed.class
,SMPNtfGroupRequest.class
,SMPBeUnfollowed.class
,SMPGroupMemberDeleted.class
,SMPGroupMemberAdded.class
,SMPFriendRefused.class
,SMPAddFriendConcern.class
,SMPFriendEdited.class
,SMPBeFollowed.class
,SMPGroupCreated.class
,SMPGroupMemberGradeChanged.class
,SMPGroupRolePermChanged.class
,SMPFriendTagDelete.class
,SMPGroupMemberKfAway.class
,SMPNtfGroupInvited.class
,SMPFriendRequested.class
,SMPFriendAdded.class
,SMPFriendRemoved.class
,SMPNtfGroupInviteAccepted.class
,SMPNtfGroupSelfExit.class
,SMPFriendRequestDelete.class
,SMPGroupIconChanged.class
,SMPNtfGroupMemberDeleted.class
,SMPGroupMemberExit.class
,SMPFriendAccepted.class
,SMPGroupMemberRoleChanged.class
,SMPGroupMemberRefuse.class
,SMPFriendApprovalConversation.class
,SMPGroupInfoChanged.class
,SMPFriendWithoutApproval.class
,SMPNtfGroupInviteRefused.class
,SMPDeleteFriendConcern.class
,SMPNtfGroupRequestRefused.class
,SMPGroupRoleChanged.class
,SMPFriendTagAdd.class);
    }
}
