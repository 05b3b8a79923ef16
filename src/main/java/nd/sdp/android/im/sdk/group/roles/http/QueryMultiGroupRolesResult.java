package nd.sdp.android.im.sdk.group.roles.http;

/**
 * QueryMultiGroupRolesResult of the IM SDK, with the members that its callers use.
 */
public class QueryMultiGroupRolesResult {
    public java.util.List<nd.sdp.android.im.sdk.group.roles.http.SingleGroupRoleDetail> getGroupRoleList() { return null; }
}
