/*
 * Stand-in for the maker's common view utilities (com.nd.hy.android.commons.view.util): shows a dialog
 * fragment under a tag once (not again while one with the tag is visible).
 */
package com.nd.hy.android.commons.view.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public final class DialogUtils {

    private DialogUtils() {
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        if (fm == null) {
            return;
        }
        T dialogFragment = (T) fm.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = builder.build();
        } else if (dialogFragment.isVisible()) {
            return;
        }
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = builder.build();
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialogFragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
