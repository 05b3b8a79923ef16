package nd.sdp.android.im.sdk.group.sysMsg.member;

/**
 * SMPNtfGroupMemberDeleted of the IM SDK, with the members that its callers use.
 */
public class SMPNtfGroupMemberDeleted {
}
