// Stand-in for GroupLevelInfo of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.level.db;

/**
 * GroupLevelInfo of the IM SDK, with the members that its callers use.
 */
public class GroupLevelInfo {
    public <R0> R0 getIconUrl() { return null; }
    public <R0> R0 getLevelName() { return null; }
    public Object getLevelNum() { return null; }
    public <R0> R0 getPriviledgeMeetingCapacity() { return null; }
}
