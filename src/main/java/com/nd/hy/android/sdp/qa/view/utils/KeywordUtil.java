/*
 * Returns the title as a SpannableString with every non-overlapping, case-sensitive match of the
 * keyword coloured; a null title becomes empty text.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Marks each occurrence of the searched word in a title in a colour.
 */
public final class KeywordUtil {

    private KeywordUtil() {
    }

    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }
        int start = text.indexOf(keyword);
        // Each match gets its own span and the search resumes after it: in "ababab" with "aba"
        // only 0 to 3 is coloured, since the search from 3 finds nothing.
        while (start >= 0) {
            s.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, start + keyword.length());
        }
        return s;
    }
}
