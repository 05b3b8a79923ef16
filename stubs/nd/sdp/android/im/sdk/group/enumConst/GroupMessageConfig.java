// Stand-in for GroupMessageConfig of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupMessageConfig of the IM SDK, with the members that its callers use.
 */
public enum GroupMessageConfig {
    UNKNOWN;
    public static <R0> R0 getGroupMessageConfigByValue(int p0) { return null; }
    public <R0> R0 getIntValue() { return null; }
    public int getValue() {
        return ordinal();
    }
}
