package nd.sdp.android.im.permissionCheck;

import rx.Observable;

/**
 * QuitUserPermissionChecker of the IM SDK: whether the signed-in user may still send messages (the RBAC
 * send-message check of {@link UserPermissionChecker}), and the words shown when not.
 */
public class QuitUserPermissionChecker {
    public static final QuitUserPermissionChecker INSTANCE_ = new QuitUserPermissionChecker();
    private String mNotifyMessage = "";

    public Observable<Boolean> checkForMessagePermission() {
        return UserPermissionChecker.getInstance().checkForMessagePermission();
    }

    public static QuitUserPermissionChecker getInstance() { return INSTANCE_; }

    public String getNotifyMessage() {
        return mNotifyMessage;
    }

    public void setNotifyMessage(String notifyMessage) {
        mNotifyMessage = notifyMessage;
    }
}
