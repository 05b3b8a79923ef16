package nd.sdp.android.im.sdk.group.sysMsg.member;

import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupMemerExit;

/**
 * SMPNtfGroupMemberDeleted of the IM SDK: the user was removed from a group ("info": the group's "gid" and
 * "convid"); its conversation and the group go.
 */
public class SMPNtfGroupMemberDeleted extends BaseSMPGroupMemerExit {
    public static final String Command = "NTF_GRP_MB_DELETED";
}
