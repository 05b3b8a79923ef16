// Stand-in for GroupLevelInfoList of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.level.http.bean;

/**
 * GroupLevelInfoList of the IM SDK, with the members that its callers use.
 */
public class GroupLevelInfoList {
    public java.util.List getExpires() { return null; }
    public java.util.List getItems() { return null; }
}
