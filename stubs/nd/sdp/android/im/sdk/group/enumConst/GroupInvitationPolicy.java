// Stand-in for GroupInvitationPolicy of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupInvitationPolicy of the IM SDK, with the members that its callers use.
 */
public enum GroupInvitationPolicy {
    ALLOW_ALL_INVITEE;
    public int getValue() {
        return ordinal();
    }
}
