/*
 * A span that sets the paint's typeface for both measuring and drawing, so measured widths match
 * the drawn text.
 */
package com.nd.module_collections.ui.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws a span of text in a given typeface (the dictionary fonts).
 */
public class DictTypefaceSpan extends MetricAffectingSpan {
    private final Typeface mTypeface;

    public DictTypefaceSpan(Typeface typeface) {
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    /**
     * A null typeface leaves the paint's current typeface as it is, so the text keeps its
     * surrounding font.
     */
    private void apply(Paint paint) {
        if (mTypeface != null) {
            paint.setTypeface(mTypeface);
        }
    }
}
