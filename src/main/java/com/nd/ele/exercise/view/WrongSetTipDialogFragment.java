package com.nd.ele.exercise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.zjyx.R;

/**
 * Tells the user, once, that wrongly answered questions are collected in the wrong-question set:
 * the first report with a wrong answer shows it.
 */
public class WrongSetTipDialogFragment extends DialogFragment {

    private static final String TAG = "WrongSetTipDialogFragment";
    private static final String PREFS = "ele_exercise";
    private static final String KEY_TIP_SHOWN = "wrong_set_tip_shown";

    /** True until the tip was shown once on this device. */
    public static boolean isFirstWrongQuestion(Context context) {
        return context != null && !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_TIP_SHOWN, false);
    }

    public static void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            new WrongSetTipDialogFragment().show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_TIP_SHOWN, true).apply();
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ele_exercise_wrong_set_tip)
                .setPositiveButton(R.string.ele_exercise_wrong_set_tip_ok, null)
                .create();
    }
}
