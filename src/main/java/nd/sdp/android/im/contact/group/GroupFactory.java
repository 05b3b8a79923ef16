package nd.sdp.android.im.contact.group;

/**
 * GroupFactory of the IM SDK, with the members that its callers use.
 */
public class GroupFactory {
    public static <R0> R0 getBaseUrl() { return null; }
    public static <R0> R0 getGroupAvatarPath(String p0) { return null; }
    public static <R0> R0 getGroupOperator(android.content.Context p0, String p1) { return null; }
    public static <R0> R0 getLevelH5BaseUrl() { return null; }
    public static <R0> R0 getRoleSystemH5BaseUrl() { return null; }
    public static void removeGroupIconCache(String p0) {}
    public static <R0> R0 setmIconChangeListener(nd.sdp.android.im.contact.group.GroupFactory.OnGroupIconChangeListener p0) { return null; }
    public static interface OnGroupIconChangeListener {
        default void onGroupIconChanged(String gid) {}
    }
}
