/*
 * Shows a short toast on the application context from AppContextUtils, so a caller needs no
 * activity; one overload takes a string resource id, the other the text itself.
 */
package nd.sdp.elearning.studytasks.utils;

import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Short toasts of the study task pages.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(int stringId) {
        Toast.makeText(AppContextUtils.getContext(), stringId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(CharSequence msg) {
        Toast.makeText(AppContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
