/*
 * Gives empty bodies for six of the group-change callbacks so a subclass overrides only what it
 * needs; the other callbacks of IGroupChangedObserver keep the interface's own empty defaults.
 */
package nd.sdp.android.im.sdk.group;

/**
 * GroupChangeObserverAdapter of the IM SDK, with the members that its callers use.
 */
public class GroupChangeObserverAdapter implements nd.sdp.android.im.sdk.group.IGroupChangedObserver {
    public void onAddGroup(nd.sdp.android.im.sdk.group.Group group) {}
    public void onGroupInfoChange(nd.sdp.android.im.sdk.group.Group group, java.util.Map<String, Object> map) {}
    public void onGroupLevelChanged(nd.sdp.android.im.sdk.group.Group group) {}
    public void onJoinGroupAccept(nd.sdp.android.im.sdk.group.Group group) {}
    public void onLevelFunctionChanged(boolean enable) {}
    public void onRemoveGroup(long gid) {}
}
