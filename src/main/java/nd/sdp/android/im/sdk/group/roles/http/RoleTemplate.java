package nd.sdp.android.im.sdk.group.roles.http;

/**
 * RoleTemplate of the IM SDK, with the members that its callers use.
 */
public class RoleTemplate {
    public <R0> R0 getId() { return null; }
    public <R0> R0 getName() { return null; }
}
