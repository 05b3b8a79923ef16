// Stand-in for ParamOrientationType of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * ParamOrientationType of the IM SDK, with the members that its callers use.
 */
public enum ParamOrientationType {
    DOWN, RIGHT;
    public int getValue() {
        return ordinal();
    }
}
