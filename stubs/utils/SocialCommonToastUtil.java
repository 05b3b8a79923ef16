/*
 * Stand-in for the maker's social common library (utils.SocialCommonToastUtil): shows a short toast.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class SocialCommonToastUtil {

    private SocialCommonToastUtil() {
    }

    public static void display(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, int stringId) {
        if (context != null) {
            display(context, context.getString(stringId));
        }
    }
}
