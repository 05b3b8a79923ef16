/*
 * Checks whether an IM feature is permitted, using RBAC resources fetched for the component
 * "com.nd.social.im", and can show a long toast on the main thread. Each public check passes an
 * action constant to checkPermission, which takes the first RbacResult and maps it to a Boolean
 * through permissionFilter and isBlocked. Those use the resource key that permissionMessages gives
 * for the action. A single eagerly created instance holds the key table and the toast text, and
 * setNotifyMessage must fill that text before showToastInUIThread delivers.
 */
package nd.sdp.android.im.permissionCheck;

import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class UserPermissionChecker {

    public static final String OP_ACTION_SEND_MESSAGE = "action.im.send.message";
    public static final String OP_ACTION_GROUP = "action.im.group";
    public static final String OP_ACTION_CREATE_GROUP = "action.im.group.create";
    public static final String OP_ACTION_PSP = "action.im.psp";

    private static UserPermissionChecker instance = new UserPermissionChecker();
    private String notifyMessage = "";
    /**
     * Maps each action constant to an RBAC resource key and is filled only in the constructor. The
     * send-message and PSP actions share one key, so one RbacResult gives both the same answer.
     */
    private Map<String, String> permissionMessages = new HashMap<>();

    private UserPermissionChecker() {
        permissionMessages.put(OP_ACTION_SEND_MESSAGE, "im.not.send.message.function");
        permissionMessages.put(OP_ACTION_GROUP, "im.close.group.function");
        permissionMessages.put(OP_ACTION_CREATE_GROUP, "im.close.group.create.function");
        permissionMessages.put(OP_ACTION_PSP, "im.not.send.message.function");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UserPermissionChecker getInstance() {
        return instance;
    }

    public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public String getNotifyMessage() {
        return notifyMessage;
    }

    public Observable<Boolean> checkForMessagePermission() {
        return checkPermission(OP_ACTION_SEND_MESSAGE);
    }

    public Observable<Boolean> checkForGroupPermission() {
        return checkPermission(OP_ACTION_GROUP);
    }

    public Observable<Boolean> checkForCreateGroupPermission() {
        return checkPermission(OP_ACTION_CREATE_GROUP);
    }

    public Observable<Boolean> checkForPspPermission() {
        return checkPermission(OP_ACTION_PSP);
    }

    /**
     * Because of take(1), only the first RbacResult is mapped and the observable then completes;
     * the value emitted is the one permissionFilter computes for this action.
     */
    public Observable<Boolean> checkPermission(final String permission) {
        return RbacManager.instance()
                .getResourceManager()
                .getResourcesWithCmpNameObservable("com.nd.social.im")
                .take(1)
                .map(permissionFilter(permission));
    }

    /**
     * Emits one null item on the main thread and shows the text read from the singleton at
     * delivery time, so a setNotifyMessage call made before delivery is what appears. Errors and
     * completion are ignored.
     */
    public void showToastInUIThread() {
        Observable.just(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // do nothing
                    }

                    @Override
                    public void onNext(Object o) {
                        Toast.makeText(AppFactory.instance().getIApfApplication().getApplicationContext(), UserPermissionChecker.getInstance().getNotifyMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private Func1<RbacResult, Boolean> permissionFilter(final String permission) {
        return new Func1<RbacResult, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(RbacResult result) {
                // When the result code is not enabled, the answer is true and the resources are
                // not examined.
                if (!RbacResult.isEnable(result.getResultCode())) {
                    return true;
                }
                return isBlocked(permission, result);
            }
        };
    }

    /**
     * Returns false only when the resource set contains the key mapped to the action; a null or
     * empty set, or an action with no key, gives true. Example: for OP_ACTION_GROUP and a set
     * holding "im.close.group.function" the result is false.
     */
    private boolean isBlocked(String permission, RbacResult result) {
        Set<String> resultResources = result.getResultResources();
        if (resultResources == null || resultResources.isEmpty()) {
            return true;
        }
        String permissionMessage = permissionMessages.get(permission);
        if (TextUtils.isEmpty(permissionMessage)) {
            return true;
        }
        return !resultResources.contains(permissionMessage);
    }
}
