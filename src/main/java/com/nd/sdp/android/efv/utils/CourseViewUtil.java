/*
 * Stateless view helpers for the player screens. The two dialog helpers run the same steps: find a
 * DialogFragment by tag, build one through the caller's IDialogBuilder only when needed, and add
 * it in a transaction committed with state loss allowed. The delayed variant does this inside a
 * SafeAsyncTask, under a class-wide lock held for 500 ms per show. The other helpers measure the
 * window, round floats to text, build a colored span and set view properties.
 */
package com.nd.sdp.android.efv.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.TextView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class CourseViewUtil {
    public CourseViewUtil() {
    }

    public static int getRealDisplayHeight(Window window) {
        Rect outRect1 = new Rect();
        // The visible display frame leaves out areas covered by system decorations, so this height
        // can be smaller than the window's.
        window.getDecorView().getWindowVisibleDisplayFrame(outRect1);
        return outRect1.height();
    }

    /**
     * 由于float形式强转成String后，出现e等现象，直接获取String会报错,这里做特殊处理
     *
     * @return 浮点型
     */
    public static String getFloatString(float f) {

        // The int cast drops the fraction, so the two values are equal only for whole numbers; for
        // example 3.0f gives "3" instead of "3.0".
        int i = (int) f;
        if (f == i) {
            return String.valueOf(i);
        } else {
            // Rounds to one decimal place, half up: 2.46f becomes 24.6, rounds to 25, and dividing
            // by 10.0 gives "2.5".
            return String.valueOf(Math.round(f * 10) / 10.0);
        }
    }
    /**
     * 保留两位小数
     */
    public static String getFloatString2(float f) {
        int i = (int) f;
        if (f == i) {
            return String.valueOf(i);
        } else {
            // Rounds to two decimal places: 1.234f becomes 123.4, rounds to 123, and gives "1.23".
            return String.valueOf(Math.round(f * 100) / 100.0);
        }
    }

    public static SpannableStringBuilder genTrainHintMessage(String start, String end, int color) {
        String linkUrl = "";
        String startStr = start + " ";
        String endStr = " " + end;
        String text = startStr + linkUrl + endStr;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // URLSpan(Parcel) reads its URL string from the Parcel, so the position is rewound to 0 to
        // read back the string just written; the Parcel is recycled after the span is built.
        Parcel p = Parcel.obtain();
        p.writeString(linkUrl);
        p.setDataPosition(0);
        sb.setSpan(new URLSpan(p), startStr.length(), startStr.length() + linkUrl.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        p.recycle();
        // color is a color resource id resolved through the app context, and it is applied to the
        // same range as the URLSpan.
        sb.setSpan(new ForegroundColorSpan(AppContextUtil.getContext().getResources().getColor(color)), startStr.length(), startStr.length() + linkUrl.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }

    public static void bindActionForAnimEnd(Animation anim, final Runnable runnable) {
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
     * 安全的显示任意Dialog
     * <p>
     * 会阻止多次弹出
     *
     * @param manager 管理器
     * @param creator 当前对话框不存在时，创建新的对话框
     * @param tag 标签
     * @param <T> 对话框类型
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(final FragmentManager manager, final IDialogBuilder<T> creator, final String tag) {


        T dialog = (T) manager.findFragmentByTag(tag);


        // There are three cases: no fragment with the tag builds a new dialog, a visible one
        // returns at once so no second copy appears, and an existing hidden one falls through.
        if (dialog == null) {

            dialog = creator.build();

        } else if (dialog.isVisible()) {
            return;
        }


        // A found dialog that is still added but not visible is dismissed and replaced by a fresh
        // instance, because the same fragment cannot be added twice; a newly built dialog is not
        // added yet and skips this.
        if (dialog.isAdded()) {
            dialog.dismiss();

            dialog = creator.build();

        }


        try {
            FragmentTransaction localFragmentTransaction = manager.beginTransaction();


            localFragmentTransaction.add(dialog, tag);


            // commitAllowingStateLoss lets the show proceed after the host has saved its state,
            // where commit would throw; any exception from the transaction is logged, not
            // rethrown.
            localFragmentTransaction.commitAllowingStateLoss();

        } catch (Exception e) {
            Ln.e(e);
        }
    }
    /**
     * Runs the show inside a SafeAsyncTask; scheduling the task takes no lock, so the caller
     * never waits on a show that is in progress.
     */
    public static <T extends DialogFragment> void safeShowDialogFragmentDelayed(final FragmentManager manager, final IDialogBuilder<T> creator, final String tag) {
        SafeAsyncTask<Void> voidSafeAsyncTask = new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                safeShowDialogFragmentSleep(manager,creator,tag);
                return null;
            }
        };
        voidSafeAsyncTask.execute();
    }
    /**
     * static synchronized locks on the class, and the lock is held through the 500 ms sleep, so
     * queued shows run one at a time and at least 500 ms apart.
     */
    public  static synchronized <T extends DialogFragment> void safeShowDialogFragmentSleep(final FragmentManager manager, final IDialogBuilder<T> creator, final String tag) {
        T dialog = (T) manager.findFragmentByTag(tag);


        if (dialog == null) {

            dialog = creator.build();

        } else if (dialog.isVisible()) {
            return;
        }


        if (dialog.isAdded()) {
            dialog.dismiss();

            dialog = creator.build();

        }

        try {
            FragmentTransaction localFragmentTransaction = manager.beginTransaction();


            localFragmentTransaction.add(dialog, tag);


            localFragmentTransaction.commitAllowingStateLoss();

        } catch (Exception e) {
            Ln.e(e);
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    public static void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 把dp数值转换成px数值
     *
     * @param dpVal dp数值
     * @return px数值
     */
    @SuppressWarnings("deprecation")
    public static int dpToPx(Context ctx, float dpVal) {
        // applyDimension multiplies by the screen density and the cast truncates; for example, 3
        // dp at density 1.5 gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, ctx.getResources().getDisplayMetrics());
    }


    /**
     * 设置TextView的text, 并处理空字符串问题
     *
     * @param textView 待设置的TextView
     * @param text     输入文字，可能为空
     */
    public static void setEmptyTx(TextView textView, String text) {
        // TextUtils.isEmpty also treats null as empty, so a null text clears the view instead of
        // being passed to setText.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }
}
