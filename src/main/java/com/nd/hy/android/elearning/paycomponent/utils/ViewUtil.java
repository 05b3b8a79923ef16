package com.nd.hy.android.elearning.paycomponent.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows a dialog once: a dialog already shown under its tag is kept, one added but not showing is replaced
 * by a new one from the builder.
 */
public class ViewUtil {

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        if (fm == null) {
            return;
        }
        T dialog = (T) fm.findFragmentByTag(tag);
        if (dialog != null && dialog.isVisible()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (dialog != null) {
            transaction.remove(dialog);
        }
        dialog = builder.build();
        if (dialog.isAdded()) {
            return;
        }
        transaction.add(dialog, tag);
        transaction.commitAllowingStateLoss();
    }
}
