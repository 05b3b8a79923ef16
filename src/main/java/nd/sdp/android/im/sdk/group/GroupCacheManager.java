package nd.sdp.android.im.sdk.group;

/**
 * GroupCacheManager of the IM SDK, with the members that its callers use.
 */
public class GroupCacheManager {
    public static final GroupCacheManager INSTANCE_ = new GroupCacheManager();
    public void clear() {}
    public <R0> R0 getGroupByConvId(String p0) { return null; }
    public <R0> R0 getGroupById(long p0) { return null; }
    public static GroupCacheManager getInstance() { return INSTANCE_; }
    public <R0> R0 getMyAllGroup() { return null; }
    public void init() {}
    public void initSync() {}
    public boolean isSynerOk() { return false; }
}
