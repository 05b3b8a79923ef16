// Stand-in for GroupRoleDataProvider of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.roles.dataprovider;

/**
 * GroupRoleDataProvider of the IM SDK, with the members that its callers use.
 */
public class GroupRoleDataProvider {
    public GroupRoleDataProvider() { }
    public GroupRoleDataProvider(android.content.Context p0) { }
}
