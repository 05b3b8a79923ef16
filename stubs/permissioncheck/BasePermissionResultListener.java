/*
 * Stand-in for the maker's permission helper (permissioncheck): the result of a permission request.
 */
package permissioncheck;

import android.app.Activity;

public abstract class BasePermissionResultListener {

    public abstract void onSuccess(Activity activity);

    public void onFailure(Activity activity) {
    }

    /** The user chose to grant the permission in the system settings. */
    public void toSettingActivity() {
    }

    /** The user turned the permission request down. */
    public void onCancel() {
    }
}
