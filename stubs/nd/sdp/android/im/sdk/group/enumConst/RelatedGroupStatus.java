// Stand-in for RelatedGroupStatus of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * RelatedGroupStatus of the IM SDK, with the members that its callers use.
 */
public enum RelatedGroupStatus {
    UNKNOWN;
    public int getValue() {
        return ordinal();
    }
}
