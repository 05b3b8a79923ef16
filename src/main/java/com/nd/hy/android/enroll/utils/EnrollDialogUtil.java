package com.nd.hy.android.enroll.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows the enroll module's dialogs: one of a tag at a time, and none on a page that saved its state.
 */
public final class EnrollDialogUtil {

    /** Makes the dialog, only when it is to be shown. */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    private EnrollDialogUtil() {
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager, IDialogBuilder<T> builder, String tag) {
        if (fragmentManager == null || fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        T dialog = builder.build();
        if (dialog != null) {
            dialog.show(fragmentManager, tag);
        }
    }
}
