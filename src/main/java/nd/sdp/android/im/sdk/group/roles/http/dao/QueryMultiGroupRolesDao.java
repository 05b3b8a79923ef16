package nd.sdp.android.im.sdk.group.roles.http.dao;

/**
 * QueryMultiGroupRolesDao of the IM SDK, with the members that its callers use.
 */
public class QueryMultiGroupRolesDao {
    public void post(nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesRequest p0) {}
}
