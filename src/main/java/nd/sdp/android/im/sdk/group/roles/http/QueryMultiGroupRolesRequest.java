package nd.sdp.android.im.sdk.group.roles.http;

/**
 * QueryMultiGroupRolesRequest of the IM SDK, with the members that its callers use.
 */
public class QueryMultiGroupRolesRequest {
    public void setItems(java.util.List p0) {}
}
