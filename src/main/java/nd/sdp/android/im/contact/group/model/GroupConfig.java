package nd.sdp.android.im.contact.group.model;

/**
 * GroupConfig of the IM SDK, with the members that its callers use.
 */
public class GroupConfig {
    public static final GroupConfig INSTANCE_ = new GroupConfig();
    public void clear() {}
    public void disableGroupLevel() {}
    public void enableGroupLevel() {}
    public <R0> R0 getBoolean(String p0) { return null; }
    public static GroupConfig getInstance() { return INSTANCE_; }
    public boolean isGroupLevelEnable() { return false; }
    public void saveBoolean(String p0, boolean p1) {}
}
