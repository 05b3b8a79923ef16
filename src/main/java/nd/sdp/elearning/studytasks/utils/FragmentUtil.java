package nd.sdp.elearning.studytasks.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.app.factory.zjyx.R;

/**
 * Puts a page's fragment into the activity's fragment container (el_task_vw_container).
 */
public class FragmentUtil {

    private FragmentUtil() {
    }

    /**
     * Adds the fragment under the tag unless the activity already holds it (restored after recreation).
     */
    public static void addFragmentToContentView(FragmentActivity activity, Fragment fragment, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (fragment.isAdded() || (tag != null && manager.findFragmentByTag(tag) != null)) {
            return;
        }
        manager.beginTransaction().add(R.id.el_task_vw_container, fragment, tag).commitAllowingStateLoss();
    }
}
