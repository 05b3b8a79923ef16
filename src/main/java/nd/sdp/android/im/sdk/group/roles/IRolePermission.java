/*
 * Lists the group actions a role may be allowed: auditing join requests, banning speech, editing
 * info and invitations, granting roles, inviting, removing members, recalling others' messages,
 * and managing group ads and files. Every default answers false, so a permission holds only where
 * an implementation overrides it.
 */
package nd.sdp.android.im.sdk.group.roles;

/**
 * IRolePermission of the IM SDK, with the members that its callers use.
 */
public interface IRolePermission {
    default boolean isAllowAuditRequest() { return false; }
    default boolean isAllowBannedSpeak() { return false; }
    default boolean isAllowDeleteGroupAD() { return false; }
    default boolean isAllowDeleteGroupFile() { return false; }
    default boolean isAllowEditInfo() { return false; }
    default boolean isAllowEditInvitation() { return false; }
    default boolean isAllowGrantRole() { return false; }
    default boolean isAllowInvite() { return false; }
    default boolean isAllowOperateGroupAD() { return false; }
    default boolean isAllowRecallOtherMessage() { return false; }
    default boolean isAllowRemoveMember() { return false; }
    default boolean isAllowSetRequestPolicy() { return false; }
    default boolean isAllowUploadGroupFile() { return false; }
}
