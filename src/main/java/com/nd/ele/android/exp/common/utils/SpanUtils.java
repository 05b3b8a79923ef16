/*
 * Builds styled text in which a plain title is followed by a value drawn in a chosen color
 * resource.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文字着色
 */
public class SpanUtils {

    /**
     * 标题后接着色的值
     */
    public static SpannableString getColorSpan(Context context, String title, String value, @ColorRes int colorRes) {
        // Null parts become empty, so the span always has valid bounds.
        String head = title == null ? "" : title;
        String tail = value == null ? "" : value;
        SpannableString span = new SpannableString(head + tail);
        // Only the value range is colored. For title "Score: " (7 chars) and value "90",
        // characters 7 to 9 are colored; exclusive bounds keep text inserted at either edge
        // uncolored.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), head.length(),
                head.length() + tail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
