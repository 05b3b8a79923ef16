package nd.sdp.android.im.reconstruct.interfaces;

/**
 * IGroup of the IM SDK, with the members that its callers use.
 */
public interface IGroup {
    default <R0> R0 getGid() { return null; }
    default nd.sdp.android.im.reconstruct.interfaces.IGroupAction getGroupAction(String pActionType) { return null; }
    default nd.sdp.android.im.reconstruct.impl.group.GroupData getGroupData() { return null; }
    default <R0> R0 getGroupMemberByUid(String p0) { return null; }
    default nd.sdp.android.im.reconstruct.impl.group.GroupMembers getGroupMembers() { return null; }
    default <R0> R0 getMembersAllFromDb() { return null; }
}
