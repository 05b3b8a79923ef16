package com.nd.android.weiboui;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * A span with no styling; it only records a range for later lookup.
 */
public class MarkerSpan extends CharacterStyle {
    public MarkerSpan() {
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // only marks a range, draws nothing
    }

}
