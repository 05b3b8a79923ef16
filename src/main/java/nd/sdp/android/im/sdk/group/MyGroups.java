package nd.sdp.android.im.sdk.group;

/**
 * MyGroups of the IM SDK, with the members that its callers use.
 */
public class MyGroups {
    public static final MyGroups INSTANCE = new MyGroups();
    public static final MyGroups INSTANCE_ = new MyGroups();
    public java.lang.Object filterGroups;
    public java.lang.Object groupChangedListeners;
    public java.lang.Object groupMemberChangedListeners;
    public <R0> R0 acceptInvitation(String p0) { return null; }
    public void addGroupChangedObserver(nd.sdp.android.im.sdk.group.IGroupChangedObserver p0) {}
    public void addGroupMemberChangedObserver(nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver p0) {}
    public <R0> R0 approveGroupInvitation(long p0, String p1, boolean p2) { return null; }
    public boolean checkGroupConvType(nd.sdp.android.im.sdk.group.Group p0) { return false; }
    public <R0> R0 createGroup(String p0, String p1, java.util.List p2, nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy p3, nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy p4, String p5) { return null; }
    public <R0> R0 createGroup(String p0, String p1, nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy p2, java.util.List p3, nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy p4, String p5) { return null; }
    public void dismissGroup(Long p0) {}
    public void dismissGroup(long p0) {}
    public rx.Observable getDetailObservable(long p0) { return null; }
    public nd.sdp.android.im.reconstruct.interfaces.IGroup getGroup(Long p0) { return null; }
    public nd.sdp.android.im.reconstruct.interfaces.IGroup getGroup(long p0) { return null; }
    public <R0> R0 getGroupByConversationId(String p0) { return null; }
    public <R0> R0 getGroupByTagDb(nd.sdp.android.im.sdk.group.enumConst.GroupTag p0) { return null; }
    public <R0> R0 getGroupList() { return null; }
    public rx.Observable getGroupObservable(long p0) { return null; }
    public <R0> R0 getGroupsByTagNet(int p0, int p1, nd.sdp.android.im.sdk.group.enumConst.GroupTag p2) { return null; }
    public <R0> R0 getGroupsByTagNetSaveLocal(int p0, int p1, nd.sdp.android.im.sdk.group.enumConst.GroupTag p2) { return null; }
    public <R0> R0 getHotGroup(int p0, int p1) { return null; }
    public java.util.List<nd.sdp.android.im.sdk.group.IRelatedGroupObserver> getIRelatedGroupObservers() { return null; }
    public static MyGroups getInstance() { return INSTANCE_; }
    public <R0> R0 getInterestGroup(int p0, int p1) { return null; }
    public <R0> R0 getLocalGroupByGid(Long p0) { return null; }
    public <R0> R0 getLocalGroupByGid(long p0) { return null; }
    public <R0> R0 getModificationObservable(long p0, String p1, String p2) { return null; }
    public boolean isRelatedGroupEmpty() { return false; }
    public rx.Observable joinGroup(long p0, String p1) { return null; }
    public <R0> R0 quitGroup(long p0) { return null; }
    public void removeGroupChangedObserver(nd.sdp.android.im.sdk.group.IGroupChangedObserver p0) {}
    public void removeGroupMemberChangedObserver(nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver p0) {}
    public <R0> R0 searchGroup(Object p0, String p1, int p2, int p3) { return null; }
    public void updateGroupMember(long p0) {}
}
