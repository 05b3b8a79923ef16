/*
 * Shows a DialogFragment under a tag without adding a second copy while one is visible, reusing a
 * fragment found by that tag or building one through IDialogBuilder.
 */
package com.nd.hy.android.granuleplay.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        T dialogFragment = (T) fm.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = builder.build();
        } else if (dialogFragment.isVisible()) {
            return;
        }

        // An added but hidden instance is dismissed and replaced by a fresh build, because one
        // Fragment instance cannot be added twice.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = builder.build();
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialogFragment, tag);
            // Allowing state loss keeps a call after onSaveInstanceState from throwing; any other
            // failure is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
