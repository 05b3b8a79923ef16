package nd.sdp.android.im.sdk.group.roles.http.dao;

/**
 * GetRolesTemplatesDao of the IM SDK, with the members that its callers use.
 */
public class GetRolesTemplatesDao {
    public <R0> R0 get(int p0, int p1) { return null; }
}
