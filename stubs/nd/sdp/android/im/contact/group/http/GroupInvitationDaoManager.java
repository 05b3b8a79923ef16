// Stand-in for GroupInvitationDaoManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.group.http;

/**
 * GroupInvitationDaoManager of the IM SDK, with the members that its callers use.
 */
public class GroupInvitationDaoManager {
    public static <R0> R0 accept(String p0) { return null; }
    public static <R0> R0 getInvitation(String p0) { return null; }
    public static <R0> R0 getSession(String p0) { return null; }
    public static <R0> R0 modifyInvitation(String p0, nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam p1) { return null; }
}
