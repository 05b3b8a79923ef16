package com.nd.hy.android.elearning.mystudy.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows a dialog fragment once: it is built only when none with its tag is showing and the manager can still
 * take a transaction.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
                                                                        IDialogBuilder<T> builder, String tag) {
        if (fragmentManager == null || fragmentManager.isDestroyed() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        T dialog = builder.build();
        fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
