// The lecture module's screen helper (its package holds no file of the sources): density-independent pixels
// to pixels.
package nd.sdp.elearning.lecture.util;

import android.content.Context;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
