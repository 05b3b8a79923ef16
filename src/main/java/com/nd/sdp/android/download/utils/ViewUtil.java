/*
 * Shows a DialogFragment under a tag without duplicating it. A visible one is kept, and one that
 * is added but hidden is dismissed and rebuilt. The fragment is then added and committed allowing
 * state loss, and any transaction exception is logged.
 */
package com.nd.sdp.android.download.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {

    /**
     * build() is called only when no fragment exists under the tag, or the existing one is added
     * but not visible.
     */
    public interface IDialogBuilder<T extends DialogFragment>{
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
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
