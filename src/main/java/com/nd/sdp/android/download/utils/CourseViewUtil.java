/*
 * Small Android view helpers: measuring the window's visible height, formatting floats, building a
 * spanned hint, running an action at an animation's end, changing visibility only when it differs,
 * and showing a DialogFragment by tag without stacking duplicates. The three dialog methods share
 * one rule: keep a fragment that is visible, rebuild one that is added but hidden, then add and
 * commit allowing state loss. The sleeping variant is synchronized on the class and pauses 500 ms
 * while holding the lock, so queued shows run one at a time.
 */
package com.nd.sdp.android.download.utils;

import android.graphics.Rect;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class CourseViewUtil {

    /**
     * Returns the height of the decor view's visible display frame, which leaves out screen areas
     * covered by system UI such as the status bar or soft keyboard.
     */
    public static int getRealDisplayHeight(Window window) {
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }


    /**
     * 过滤浮点数 保留1位有效小数
     */
    public static String getFloatString(float f) {
        // Whole values print without a decimal point, e.g. 3.0f gives "3". Otherwise f is scaled
        // by 10, rounded to an int and divided as a double, so 2.36f gives 23.6, rounds to 24 and
        // returns "2.4".
        if (f == (int) f) {
            return String.valueOf((int) f);
        }
        return Double.toString((double) Math.round(f * 10) / 10);
    }
    /**
     * 保留2位有效小数
     */
    public static String getFloatString2(float f) {
        // Same scheme with a factor of 100: 1.256f becomes 125.6, rounds to 126 and returns
        // "1.26".
        if (f == (int) f) {
            return String.valueOf((int) f);
        }
        return Double.toString((double) Math.round(f * 100) / 100);
    }


    public static SpannableStringBuilder genTrainHintMessage(String preText, String sufText, int colorId) {
        String trainHintMsg = "";
        // The text is preText, a space, the hint, a space and sufText, so both spans start at
        // preText.length() + 1 and cover exactly the hint's length; with preText "ab" they begin
        // at index 3.
        String srcValue = preText + " " + trainHintMsg + " " + sufText;
        SpannableStringBuilder stringBuilder= new SpannableStringBuilder(srcValue);
        // The URLSpan reads its URL from a parcel holding the hint string, so the parcel is
        // rewound before the span reads it and recycled right after.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(trainHintMsg);
        parcel.setDataPosition(0);
        stringBuilder.setSpan(
                new URLSpan(parcel),
                preText.length() + 1,
                preText.length() + 1 + trainHintMsg.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        parcel.recycle();
        stringBuilder.setSpan(
                new ForegroundColorSpan(AppContextUtil.getContext().getResources().getColor(colorId)),
                preText.length() + 1,
                preText.length() + 1 + trainHintMsg.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        return stringBuilder;
    }
    public static void bindActionForAnimEnd(Animation anim, final Runnable runnable) {
        // setAnimationListener replaces any listener already on the animation; only the end
        // callback runs the action, and start and repeat do nothing.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                runnable.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }



    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
    /**
     * A fragment already under the tag that is visible is left alone. One that is added but not
     * visible is dismissed and replaced by a fresh build, while one that is neither is added again
     * as is. The commit allows state loss so it does not fail after onSaveInstanceState, and any
     * exception from the transaction is only logged.
     */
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

    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentDelayed(final FragmentManager fm, final IDialogBuilder<T> builder, final String tag) {
        // The show runs inside the task's call(), so this method returns at once and the dialog
        // appears later through SafeAsyncTask.
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                safeShowDialogFragmentSleep(fm, builder, tag);
                return null;
            }
        }.execute();
    }


    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentSleep(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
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
        // The 500 ms pause happens while the class lock is still held, so the next synchronized
        // show waits until it ends.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 仅在可见性发生变化时才设置
     */
    public static void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
