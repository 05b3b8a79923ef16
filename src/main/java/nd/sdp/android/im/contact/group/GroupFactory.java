package nd.sdp.android.im.contact.group;

import nd.sdp.android.im.reconstruct.GroupDaoConfig;

/**
 * GroupFactory of the IM SDK, with the members that its callers use; the server addresses come from the
 * group configuration ({@link GroupDaoConfig}).
 */
public class GroupFactory {
    public static String getBaseUrl() { return GroupDaoConfig.getGroupUrl(); }
    /** Where the group's picture is kept on the group avatar service: the group server's avatar folder, "<gid>.jpg". */
    public static String getGroupAvatarPath(String gid) {
        return "/" + nd.sdp.android.im.sdk.EnvironmentConfig.getGroupAvatarService() + "/avatar/" + gid + ".jpg";
    }
    private static final java.util.Map<String, GroupOperator> OPERATORS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The group operator of the user (one per uri; the context is the application's). Asked for while nobody is
     * signed in (uri "0" or none, e.g. by MyGroupsProxy, which keeps the one it got first), it follows the user
     * signed in at each call.
     */
    public static GroupOperator getGroupOperator(android.content.Context context, String uri) {
        String key = uri == null || "0".equals(uri) ? "" : uri;
        GroupOperator operator = OPERATORS.get(key);
        if (operator == null) {
            operator = OPERATORS.computeIfAbsent(key, k -> new ContactGroupOperator(context == null ? null : context.getApplicationContext(), k.isEmpty() ? null : k));
        }
        return operator;
    }
    public static String getLevelH5BaseUrl() { return GroupDaoConfig.getGroupLevelH5BaseUrl(); }
    public static String getRoleSystemH5BaseUrl() { return GroupDaoConfig.getGroupRoleSystemH5BaseUrl(); }
    private static OnGroupIconChangeListener mIconChangeListener;

    /** The group's icon changed: the listener set by the IM component drops its cached icon. */
    public static void removeGroupIconCache(String gid) {
        OnGroupIconChangeListener listener = mIconChangeListener;
        if (listener != null) {
            listener.onGroupIconChanged(gid);
        }
    }

    public static void setmIconChangeListener(OnGroupIconChangeListener listener) {
        mIconChangeListener = listener;
    }
    public static interface OnGroupIconChangeListener {
        default void onGroupIconChanged(String gid) {}
    }
}
