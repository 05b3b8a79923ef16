/*
 * Turns a string with <em>…</em> pairs into styled text. setHighLightText scans left to right:
 * index marks the first input character not yet copied, and the builder holds the output so far.
 * Text outside the marks is copied as it is, and each marked run is copied without its tags and
 * given a ForegroundColorSpan in the highlight colour.
 */
package com.nd.hy.android.refactor.elearning.template.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A card label whose text may mark the searched words between &lt;em&gt; and &lt;/em&gt;: the marked words are
 * shown in the highlight colour, the marks themselves are not shown.
 */
public class HighLightTextView extends TextView {

    private static final String MARK_START = "<em>";
    private static final String MARK_END = "</em>";
    private static final int HIGHLIGHT_COLOR = Color.rgb(0xF5, 0x7C, 0x00);

    public HighLightTextView(Context context) {
        super(context);
    }

    public HighLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHighLightText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int index = 0;
        // A null text leaves the builder empty, so the view is cleared.
        while (text != null && index < text.length()) {
            int start = text.indexOf(MARK_START, index);
            // The end tag is searched for only after the start tag, so a stray "</em>" before it
            // is copied as plain text.
            int end = start < 0 ? -1 : text.indexOf(MARK_END, start + MARK_START.length());
            // With no start tag, or one left unclosed, the rest of the input is copied unchanged,
            // tags included; "x<em>y" shows exactly as typed.
            if (start < 0 || end < 0) {
                builder.append(text.substring(index));
                break;
            }
            builder.append(text.substring(index, start));
            // Span bounds are output positions, shifted by the removed tags: in "a<em>b</em>c" the
            // span covers 1 to 2 of "abc".
            int spanStart = builder.length();
            builder.append(text.substring(start + MARK_START.length(), end));
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), spanStart, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skips past the end tag. Nested marks aren't tracked: in "<em>a<em>b</em>c</em>" the
            // run "a<em>b" is highlighted with its inner tag shown, and "c</em>" is copied as
            // plain text.
            index = end + MARK_END.length();
        }
        setText(builder);
    }
}
