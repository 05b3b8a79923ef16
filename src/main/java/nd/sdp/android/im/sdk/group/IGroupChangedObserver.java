/*
 * Callbacks for changes to the signed-in user's groups, added through
 * MyGroups.addGroupChangedObserver. Every one has an empty default, so an implementer overrides
 * any subset. Besides group events it also carries member events with the same shapes as
 * IGroupMemberChangedObserver.
 */
package nd.sdp.android.im.sdk.group;

/**
 * IGroupChangedObserver of the IM SDK, with the members that its callers use.
 */
public interface IGroupChangedObserver {
    default void onAddGroup(nd.sdp.android.im.sdk.group.Group group) {}
    default void onAddGroupMember(long l, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> list) {}
    default void onCreateGroup(nd.sdp.android.im.sdk.group.Group group) {}
    default void onGroupInfoChange(nd.sdp.android.im.sdk.group.Group group, java.util.Map<String, Object> map) {}
    default void onGroupInitFailed(Throwable p0) {}
    default void onGroupLevelChanged(nd.sdp.android.im.sdk.group.Group group) {}
    default void onGroupListInit() {}
    default void onGroupMemberInit(long l, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> list) {}
    default void onGroupMemberQuit(long l, String s) {}
    /**
     * One role applies to every user id in the list.
     */
    default void onGroupMemberRoleChange(long gid, java.util.List<String> userIds, nd.sdp.android.im.sdk.group.roles.http.RoleInfo roleInfo) {}
    default void onGroupRoleHierarchyChange(long l, java.util.List<nd.sdp.android.im.sdk.group.roles.http.RoleInfo> list) {}
    default void onInviteGroupMemberAccept(long l, nd.sdp.android.im.sdk.group.GroupMember groupMember) {}
    default void onJoinGroupAccept(nd.sdp.android.im.sdk.group.Group group) {}
    default void onLevelFunctionChanged(boolean enable) {}
    /**
     * Gets only the group id, not a Group.
     */
    default void onRemoveGroup(long gid) {}
    default void onRemoveGroupMember(long l, java.util.List<String> list) {}
}
