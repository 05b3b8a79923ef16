/*
 * Static helpers for course screens. They measure the visible window height, round floats into
 * short strings, toast a server error message taken from a Bundle, build a hint with link and
 * colour spans at a fixed offset, run a Runnable when an animation ends, and set views and text.
 * The dialog helpers look a DialogFragment up by tag and return early when that tag is already
 * visible. Otherwise they add a reused or freshly built instance without a back stack entry. The
 * delayed variant hands the same steps to a SafeAsyncTask, whose worker sleeps 500 ms while
 * holding the class lock.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 课程View相关的工具类
 */
public class CourseViewUtil {

    /**
     * 获取扣除状态栏等的高度或是减去navigation高度的宽度
     */
    public static int getRealDisplayHeight(Window window) {
        // The visible display frame is the window area not covered by screen decorations such as
        // the status bar, so its height is the space left for content.
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    /**
     * 获取保留一位小数的String
     */
    public static String getFloatString(float f) {
        // An exact whole number prints without decimals: 3.0f gives "3".
        int floatToInt = (int) f;
        if (f == floatToInt) {
            return String.valueOf(floatToInt);
        } else {
            // Otherwise round to tenths: 2.46f becomes Math.round(24.6f) = 25, then 25 / 10.0 =
            // 2.5, printed "2.5".
            return String.valueOf((double)(Math.round(f * 10)) / 10);
        }
    }

    /**
     * 获取保留两位小数的String
     */
    public static String getFloatString2(float f) {
        int floatToInt = (int) f;
        if (f == floatToInt) {
            return String.valueOf(floatToInt);
        } else {
            // Same idea with hundredths: 1.234f becomes Math.round(123.4f) = 123, then 1.23.
            return String.valueOf((double)(Math.round(f * 100)) / 100);
        }
    }

    /**
     * Returns true only when the bundle exists and carries a non-null "message" string, which is
     * then shown as a centred toast.
     */
    public static boolean showRequestServiceError(Bundle bundle) {
        if (bundle != null) {
            String message = bundle.getString("message");
            if (message != null) {
                showMessage(message);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds hint_message_1, a space, the url text, a space and hint_message_2, then lays a
     * URLSpan and a colour span over the url range starting at txt1.length(); for "Go" and "now"
     * that offset is 3. Because both spans are INCLUSIVE_INCLUSIVE, text inserted later at that
     * offset takes on the link and the colour.
     */
    public static SpannableStringBuilder genTrainHintMessage(String hint_message_1, String hint_message_2, int color) {
        String url = "";
        String txt1 = hint_message_1 + " ";
        String txt2 = " " + hint_message_2;
        String text = txt1 + url + txt2;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Parcel parcel = Parcel.obtain();
        parcel.writeString(url);
        // Rewind so the URLSpan(Parcel) constructor reads back the string just written; the parcel
        // is recycled only after the span has been built from it.
        parcel.setDataPosition(0);
        builder.setSpan(new URLSpan(parcel), txt1.length(), txt1.length() + url.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        parcel.recycle();
        // color is a colour resource id resolved through the application context, not an ARGB
        // value.
        builder.setSpan(new ForegroundColorSpan(AppContextUtil.getContext().getResources().getColor(color)), txt1.length(), txt1.length() + url.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return builder;
    }

    public static void bindActionForAnimEnd(Animation animation, final Runnable runnable) {
        // setAnimationListener replaces any listener already set on the animation, so only this
        // callback remains attached.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The runnable runs on every end callback, including when the same animation is
                // started again later.
                runnable.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Factory called only when no reusable fragment exists for the tag, so the dialog is built
     * only when a show really happens.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
    /**
     * 安全地显示DialogFragment~本方法不存储BackStack
     * @param fm 用于添加DialogFragment的FragmentManager
     * @param builder 用于创建一个新的Fragment用于显示
     * @param tag Tag是很重要的特征，如果要做唯一性弹出，应当确保Tag的唯一性
     *
     */
    public static  <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        // Three cases follow: no fragment under the tag builds a new one; a visible one ends the
        // call, so repeated requests show one dialog; an existing hidden one is reused unless it
        // is still added.
        T frag = (T) fm.findFragmentByTag(tag);
        if (frag == null) {
            frag = builder.build();
        } else if (frag.isVisible()) {
            return;
        }
        // An added but hidden fragment is dismissed and replaced, because adding an already added
        // fragment again throws.
        if (frag.isAdded()) {
            frag.dismiss();
            frag = builder.build();
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(frag, tag);
            // commitAllowingStateLoss avoids the exception a plain commit raises after the host
            // has saved its state, at the cost of possibly losing the dialog on restore; any other
            // failure is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            Ln.e(ex);
        }
    }

    /**
     * static synchronized locks on the class, the same lock the sleep variant holds; the task's
     * call() only delegates and returns null.
     */
    public static synchronized  <T extends DialogFragment> void safeShowDialogFragmentDelayed(final FragmentManager fm, final IDialogBuilder<T> builder, final String tag) {
        SafeAsyncTask<Void> showLevelUpDialogTask = new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                safeShowDialogFragmentSleep(fm, builder, tag);
                return null;
            }
        };
        showLevelUpDialogTask.execute();
    }

    public static synchronized  <T extends DialogFragment> void safeShowDialogFragmentSleep(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        T frag = (T) fm.findFragmentByTag(tag);
        if (frag == null) {
            frag = builder.build();
        } else if (frag.isVisible()) {
            return;
        }
        if (frag.isAdded()) {
            frag.dismiss();
            frag = builder.build();
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(frag, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            Ln.e(ex);
        }

        try {
            // Sleeping inside the synchronized method keeps callers of either synchronized helper
            // waiting about 500 ms, spacing consecutive dialogs; an interrupt ends the pause early
            // and is only printed.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出一个短时间Toast
     */
    private static void showMessage(String msg) {
        // Shown for 2000 ms, centred with no offset.
        SuperToast errorToast = SuperToast.create(AppContextUtil.getContext(), msg, 2000);
        errorToast.setGravity(Gravity.CENTER, 0, 0);
        errorToast.show();
    }

    public static void setViewVisibility(View view, int visibility) {
        // setVisibility is called only when the value actually changes.
        if (view.getVisibility()!=visibility) {
            view.setVisibility(visibility);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // The float result is truncated: 3 dp at density 1.5 is 4.5 px, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 避免设置的文字为 null
     *
     * @param textView textView
     */
    public static void setEmptyTx(TextView textView, String txt) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so the view never
        // receives null.
        if (!TextUtils.isEmpty(txt)) {
            textView.setText(txt);
        } else {
            textView.setText("");
        }
    }
}
