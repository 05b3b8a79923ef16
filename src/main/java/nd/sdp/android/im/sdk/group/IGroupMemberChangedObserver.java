/*
 * Callbacks for changes to group members, added through MyGroups.addGroupMemberChangedObserver;
 * every one has an empty default, so an implementer overrides any subset.
 */
package nd.sdp.android.im.sdk.group;

/**
 * IGroupMemberChangedObserver of the IM SDK, with the members that its callers use.
 */
public interface IGroupMemberChangedObserver {
    default void onAddGroupMember(long groupID, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> groupMembers) {}
    default void onGroupMemberInit(long groupId, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> rb) {}
    /**
     * One member's uri per call, whereas onRemoveGroupMember passes a list.
     */
    default void onGroupMemberQuit(long groupID, String memberUri) {}
    /**
     * One role for every uid in the list.
     */
    default void onGroupMemberRoleChange(long gid, java.util.List<String> uids, nd.sdp.android.im.sdk.group.roles.http.RoleInfo role) {}
    default void onGroupRoleHierarchyChange(long groupId, java.util.List<nd.sdp.android.im.sdk.group.roles.http.RoleInfo> rb) {}
    default void onInviteGroupMemberAccept(long l, nd.sdp.android.im.sdk.group.GroupMember groupMember) {}
    default void onRemoveGroupMember(long groupID, java.util.List<String> memberUri) {}
}
