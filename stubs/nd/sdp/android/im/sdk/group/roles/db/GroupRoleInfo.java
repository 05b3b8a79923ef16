// Stand-in for GroupRoleInfo of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.roles.db;

/**
 * GroupRoleInfo of the IM SDK, with the members that its callers use.
 */
public class GroupRoleInfo {
    public <R0> R0 getRoleInfo() { return null; }
}
