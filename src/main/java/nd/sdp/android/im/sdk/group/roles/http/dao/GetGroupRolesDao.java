package nd.sdp.android.im.sdk.group.roles.http.dao;

/**
 * GetGroupRolesDao of the IM SDK, with the members that its callers use.
 */
public class GetGroupRolesDao {
    public <R0> R0 get(String p0) { return null; }
}
