/*
 * Static helpers for form inputs: colouring the required-field marker in a label, showing or
 * hiding the soft keyboard, and testing whether an EditText's text overflows vertically. The
 * keyboard helpers all work through the InputMethodManager system service of the given context,
 * and none keep state between calls.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * TextViewHelper
 */
public class TextViewHelper {
    /**
     * 显示必输项目名称和必输状态
     *
     * @param tvLabel  必输项目名称
     * @param resource 必输项目字符串ID
     */
    public static void setPublishLabel(Context context, TextView tvLabel, @StringRes int resource) {
        String label = context.getResources().getString(resource);
        SpannableStringBuilder ssb = new SpannableStringBuilder(label);
        // Only the first asterisk is coloured; for example, "Name*" puts the red span over index 4
        // to 5. The text view is set only in this branch.
        if (label.contains("*")) {
            //设置前景色（字体颜色）
            int begin = label.indexOf("*");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            ssb.setSpan(span, begin, begin + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvLabel.setText(ssb);
        }
    }

    /**
     * 自动显示键盘
     */
    public static void autoShowSoftInputMethod(final Context context, final EditText view) {

        if (context == null || view == null) {
            return;
        }

        // Replaces any focus listener already on the view, so the keyboard appears on each later
        // focus gain rather than right away.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v instanceof EditText) {
                    final EditText et = (EditText) v;
                    if (hasFocus) {
                        et.setFocusable(true);
                        et.requestFocus();
                        if (et.getText() != null) {
                            // Posted so the caret moves to the end after focus handling finishes.
                            et.post(new Runnable() {
                                @Override
                                public void run() {
                                    et.setSelection(et.getText().length());
                                }
                            });
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                    }
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInputMethod(Activity context) {

        if (context == null) {
            return;
        }

        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        View view = context.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public static void showSoftInputMethod(Activity context, EditText view) {
        // Unlike autoShowSoftInputMethod, this has no null checks.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 判断EditText是否可以上下滑动
     */
    public static boolean canVerticalScroll(EditText edit) {
        // The EditText must already be laid out, since getLayout() is dereferenced directly. range
        // minus the visible content height is the scrollable extent: layout height 500, view
        // height 300 and paddings of 10 and 10 give 500 − 280 = 220, so at scrollY 0 it returns
        // true, while a layout height of 280 gives 0 and false.
        final int offset = edit.getScrollY();
        final int range = edit.getLayout().getHeight();
        int totalPadding = edit.getHeight() - edit.getCompoundPaddingTop() - edit.getCompoundPaddingBottom();
        //没有滚动条，或者既在顶部又在底部，即不能上下滑动
        if (range - totalPadding == 0 || (offset <= 0 && offset >= range - totalPadding - 1))
            return false;
        return true;
    }
}
