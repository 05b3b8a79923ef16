package nd.sdp.android.im.sdk.group.roles.http;

/**
 * SingleGroupRoleDetail of the IM SDK, with the members that its callers use.
 */
public class SingleGroupRoleDetail {
    public <R0> R0 getDefaultRoleSystem() { return null; }
    public <R0> R0 getGid() { return null; }
    public java.util.List getRoleList() { return null; }
}
