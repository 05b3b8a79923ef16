// The lecture module's toast helper (its package holds no file of the sources): a short toast in the app's
// context.
package nd.sdp.elearning.lecture.util;

import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(CharSequence text) {
        Toast.makeText(AppContextUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
