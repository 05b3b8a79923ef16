package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

/**
 * Dialog showing that survives a page saving its state, and dp to pixel conversion.
 */
public final class ViewUtil {

    private static final String TAG = ViewUtil.class.getSimpleName();

    private ViewUtil() {
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * A visible dialog with the tag is left alone; one added but hidden is replaced by a new one.
     */
    @SuppressWarnings("unchecked")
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
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
