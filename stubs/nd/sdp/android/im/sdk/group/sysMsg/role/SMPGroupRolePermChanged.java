// Stand-in for SMPGroupRolePermChanged of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.sysMsg.role;

/**
 * SMPGroupRolePermChanged of the IM SDK, with the members that its callers use.
 */
public class SMPGroupRolePermChanged {
}
