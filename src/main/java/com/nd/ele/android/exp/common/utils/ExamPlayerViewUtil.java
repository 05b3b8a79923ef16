/*
 * Shows dialogs and fragments through a FragmentManager, doing nothing on a null manager and not
 * throwing when called after state is saved. A dialog is built lazily through IDialogBuilder, only
 * after checking that no visible dialog with the same tag exists.
 */
package com.nd.ele.android.exp.common.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 片段与对话框的安全显示
 */
public class ExamPlayerViewUtil {

    /**
     * 只在需要时创建对话框
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * 同一标签的对话框已在显示时不再重复显示；先移除残留的同名片段
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
                                                                         IDialogBuilder<T> builder, String tag) {
        if (fragmentManager == null || builder == null) {
            return;
        }
        Fragment old = fragmentManager.findFragmentByTag(tag);
        // A dialog already added and visible under this tag wins; the builder is not called, so no
        // second copy appears.
        if (old != null && old.isAdded() && old.isVisible()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A leftover fragment with this tag that is not both added and visible is removed in the
        // same transaction that adds the new one.
        if (old != null) {
            transaction.remove(old);
        }
        T dialog = builder.build();
        // If the builder returns null, the transaction is dropped uncommitted and the old fragment
        // stays.
        if (dialog == null) {
            return;
        }
        transaction.add(dialog, tag);
        // Allowing state loss lets this run after onSaveInstanceState instead of throwing; the
        // change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        // Replace removes whatever fragments sit in the container before adding this one.
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
