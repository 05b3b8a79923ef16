package nd.sdp.android.im.sdk.group;

/**
 * GroupManager of the IM SDK, with the members that its callers use.
 */
public class GroupManager {
    public static final GroupManager INSTANCE_ = new GroupManager();
    public static GroupManager getInstance() { return INSTANCE_; }
    public nd.sdp.android.im.sdk.group.level.IGroupLevelFunction getLevelFunction() {
        return nd.sdp.android.im.sdk.group.level.GroupLevelFunction.getInstance();
    }
    public nd.sdp.android.im.sdk.group.level.IGroupLevelFunction getRecommendFunction() { return null; }
    /** Opens the group's shared files: the group-share plug-in's page "group_share". */
    public <R0> R0 goToGroupShare(long p0) {
        com.nd.smartcan.appfactory.AppFactory.instance().goPage(
                com.nd.android.coresdk.common.IMSDKGlobalVariable.getContext(),
                "cmp://com.nd.sdp.component.groupshareplug-in/group_share?gid=" + p0);
        return null;
    }
    public void init(android.content.Context p0) {}
    /** Whether the group level function is on (as the level function knows it). */
    public rx.Observable<Boolean> isLevelFunctionEnable() {
        return getLevelFunction().isEnable();
    }
    /** Ends the signed-in user's group work: closes the group sync, so the next sign-in's sync starts. */
    public <R0> R0 logout() {
        nd.sdp.android.im.contact.group.GroupInnerUtil.INSTANCE.close();
        return null;
    }
    public void registerDataProvider(android.content.Context p0) {}
}
