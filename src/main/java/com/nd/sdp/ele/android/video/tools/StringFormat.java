/*
 * Builds the player's time label as a SpannableStringBuilder. For example, ("01:05", "10:00", " /
 * ") gives "01:05 / 10:00", with "01:05" in white and " / 10:00" in light gray.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * The play time label of the player's bar: "position / length", the position bright, the length dimmed.
 */
public class StringFormat {

    public static SpannableStringBuilder formatTime(Context context, String first, String second, String separator) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(first);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(separator).append(second);
        // The gray span starts at the separator, so the separator is dimmed along with the length.
        // Exclusive bounds keep text appended later from taking either color.
        builder.setSpan(new ForegroundColorSpan(Color.LTGRAY), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
