/*
 * Stand-in for the maker's permission helper (permissioncheck): answers from the permissions the app
 * holds; it asks the user nothing.
 */
package permissioncheck;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static void request(Activity activity, BasePermissionResultListener listener, String... permissions) {
        if (activity == null || listener == null) {
            return;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                listener.onFailure(activity);
                return;
            }
        }
        listener.onSuccess(activity);
    }

    public static void request(Context context, IPermissionClient client, String... permissions) {
        if (context == null || client == null) {
            return;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                client.onFailure(context);
                return;
            }
        }
        client.onSuccess(context);
    }
}
