/*
 * Stand-in for the maker's permission helper (permissioncheck): the result of a permission request made with a
 * context.
 */
package permissioncheck;

import android.content.Context;

public interface IPermissionClient {

    void onSuccess(Context context);

    void onFailure(Context context);
}
