// Stand-in for GroupLevelDbOperator of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.level.db;

/**
 * GroupLevelDbOperator of the IM SDK, with the members that its callers use.
 */
public class GroupLevelDbOperator {
    public static final GroupLevelDbOperator INSTANCE = new GroupLevelDbOperator();
    public void deleteAll(android.content.Context p0) {}
    public <R0> R0 getGroupLevelInfo(android.content.Context p0, int p1) { return null; }
    public void saveOrUpdateLevelInfo(android.content.Context p0, nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo p1) {}
}
