/*
 * Adds spans to a Spannable, given a text size and an expression height.
 */
package com.nd.android.im.extend.utils;

import android.content.Context;
import android.text.Spannable;

public interface ITextUtil {
    Spannable appendSpan(Context context, Spannable expression, int textSize, int expressionHeight);

}
