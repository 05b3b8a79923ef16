// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part social3.
package com.nd.ent;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示
 */
public final class EntToastUtil {

    private EntToastUtil() {
    }

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }
}
