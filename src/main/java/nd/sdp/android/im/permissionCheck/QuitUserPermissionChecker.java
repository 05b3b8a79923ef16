package nd.sdp.android.im.permissionCheck;

/**
 * QuitUserPermissionChecker of the IM SDK, with the members that its callers use.
 */
public class QuitUserPermissionChecker {
    public static final QuitUserPermissionChecker INSTANCE_ = new QuitUserPermissionChecker();
    public boolean checkForMessagePermission() { return false; }
    public static QuitUserPermissionChecker getInstance() { return INSTANCE_; }
    public <R0> R0 getNotifyMessage() { return null; }
    public void setNotifyMessage(String p0) {}
}
