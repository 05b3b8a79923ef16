/*
 * Gives empty bodies for six member callbacks so a subclass overrides only what it needs;
 * onInviteGroupMemberAccept is not redeclared and keeps the interface's empty default.
 */
package nd.sdp.android.im.sdk.group;

/**
 * GroupMemberChangedObserverAdapter of the IM SDK, with the members that its callers use.
 */
public class GroupMemberChangedObserverAdapter implements nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver {
    public void onAddGroupMember(long groupID, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> groupMembers) {}
    public void onGroupMemberInit(long groupId, java.util.List<nd.sdp.android.im.sdk.group.GroupMember> rb) {}
    public void onGroupMemberQuit(long groupID, String memberUri) {}
    public void onGroupMemberRoleChange(long gid, java.util.List<String> uids, nd.sdp.android.im.sdk.group.roles.http.RoleInfo role) {}
    public void onGroupRoleHierarchyChange(long groupId, java.util.List<nd.sdp.android.im.sdk.group.roles.http.RoleInfo> rb) {}
    /**
     * Takes a list of removed uris, while onGroupMemberQuit gets a single uri.
     */
    public void onRemoveGroupMember(long groupID, java.util.List<String> memberUri) {}
}
