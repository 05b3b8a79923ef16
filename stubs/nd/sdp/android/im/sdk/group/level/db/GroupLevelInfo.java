// Stand-in for GroupLevelInfo of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.level.db;

/**
 * GroupLevelInfo of the IM SDK, with the members that its callers use.
 */
public class GroupLevelInfo {
    public <R0> R0 getIconUrl() { return null; }
    public <R0> R0 getLevelName() { return null; }
    public int getLevelNum() { return levelNum; }
    public void setLevelNum(int levelNum) { this.levelNum = levelNum; }
    private int levelNum;
    private Capacity priviledgeMeetingCapacity;
    /** The level's group meeting privilege (null when the level has none). */
    public Capacity getPriviledgeMeetingCapacity() { return priviledgeMeetingCapacity; }

    /** A privilege's allowance: how many the level allows (limit) and the upper bound of the privilege. */
    public static class Capacity {
        private int limit;
        private int bound;
        public int getLimit() { return limit; }
        public int getBound() { return bound; }
    }
}
