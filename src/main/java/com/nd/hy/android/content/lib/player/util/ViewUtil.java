/*
 * Shows a dialog fragment under a tag, reusing or rebuilding it so that one tag never shows two
 * copies at once. The fragment is added with a transaction that still commits after the host has
 * saved its state.
 */
package com.nd.hy.android.content.lib.player.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {

    /**
     * 生成dialog实体接口
     */
    public static interface IDialogBuilder<T extends DialogFragment>{
        public T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        // A visible fragment already registered under the tag makes the call a no-op. One that is
        // added but not visible is dismissed and replaced by a freshly built instance.
        T fragment = (T) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else {
            if (fragment.isVisible()) {
                return;
            }
        }

        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = builder.build();
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, tag);
            // Commits even after the host has saved its state, where commit() would throw. Any
            // failure is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
