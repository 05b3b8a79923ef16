// Stand-in for GroupRoleDbOperator of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.roles.db;

/**
 * GroupRoleDbOperator of the IM SDK, with the members that its callers use.
 */
public class GroupRoleDbOperator {
    public static final GroupRoleDbOperator INSTANCE = new GroupRoleDbOperator();
    public void deleteRoleInfos(android.content.Context p0, long p1) {}
    public <R0> R0 getAllRoleInfo(android.content.Context p0, long p1) { return null; }
    public <R0> R0 getGroupRoleInfo(android.content.Context p0, long p1, int p2) { return null; }
    public void saveAllRoleInfo(android.content.Context p0, String p1, nd.sdp.android.im.sdk.group.roles.http.GroupRoleList p2) {}
    public void saveOrUpdateRoleInfos(android.content.Context p0, long p1, java.util.List p2) {}
}
