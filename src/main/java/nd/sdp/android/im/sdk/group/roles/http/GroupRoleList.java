package nd.sdp.android.im.sdk.group.roles.http;

/**
 * GroupRoleList of the IM SDK, with the members that its callers use.
 */
public class GroupRoleList {
    public <R0> R0 getDefaultRoleSystem() { return null; }
    public java.util.List getRoleList() { return null; }
}
