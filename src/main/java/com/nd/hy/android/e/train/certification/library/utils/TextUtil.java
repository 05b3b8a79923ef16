/*
 * Helpers that put possibly missing text into views and format numbers for display. In both the
 * web view and text view setters, empty text or the literal string "null" shows a shared
 * empty-data message. HTML bound for a web view first passes through HtmlUtils.normalizeHtml.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import java.text.DecimalFormat;

public class TextUtil {

    /**
     * Returns true when there is nothing to show or nowhere to show it, so callers can skip
     * binding.
     */
    public static boolean isNullOrEmpty(TextView textView, String txt) {
        return textView == null || TextUtils.isEmpty(txt);
    }

    public static void setWebView(Context context, WebView webView, String txt) {
        if (webView != null) {
            if (TextUtils.isEmpty(txt) || "null".equals(txt)) {
                webView.loadData(context.getResources().getString(R.string.ele_etc_empty_data),
                        "text/html; charset=UTF-8", null);
            } else {
                // A null base URL loads the markup with no origin to resolve against, so
                // protocol-relative image sources only load after normalizeHtml has given them an
                // http scheme.
                webView.loadDataWithBaseURL(null, HtmlUtils.normalizeHtml(txt), "text/html", "UTF-8", null);
            }
        }
    }

    public static void setTextView(Context context, TextView textView, String txt) {
        if (textView != null) {
            if (TextUtils.isEmpty(txt) || "null".equals(txt)) {
                textView.setText(context.getResources().getString(R.string.ele_etc_empty_data));
            } else {
                textView.setText(txt);
            }
        }
    }

    /**
     * 不足位数时在前面补空格，如digits为5、txt为“3”时，变为“    3”。
     *
     * @param digits 位数
     */
    public static String replaceString(int digits, String txt) {
        // An empty or null txt is treated as "0", so replaceString(3, null) yields "  0". A txt
        // already at least digits long is returned untouched.
        if (TextUtils.isEmpty(txt)) {
            txt = "0";
        }
        int len = txt.length();
        if (len < digits) {

            StringBuffer sb = new StringBuffer(digits);
            // This appends digits-len spaces; for digits 5 and txt "3" that gives four spaces and
            // "    3", and for txt "12" the result is "   12", exactly 5 long.
            for (int i = 0; i < digits; i++) {
                if (i < digits - len) {
                    sb.append(" ");
                }
            }
            sb.append(txt);
            txt = sb.toString();
        }
        return txt;
    }

    /**
     * 转为字符串，最多保留两位小数。
     */
    public static String formatDecimal(double num) {
        // The # pattern drops trailing zeros, so 3.0 gives "3" and 2.50 gives "2.5", while 1.236
        // gives "1.24". DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(num);
    }
}
