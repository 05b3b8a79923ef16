/*
 * Reads the comment font size in pixels from the theme's FontSize styled attributes. It falls back
 * to 30 when the context is null, the attribute is unset or reading the theme throws.
 */
package com.nd.sdp.android.commentui.utils.comment;

import android.content.Context;
import android.content.res.TypedArray;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 获取字体大小的工具类
 */
public class TextSizeUtil {
    public static int getCommentTextSize(final Context context) {
        int basicTextSize = 30;
        if (context != null) {
            try {
                TypedArray sSetFontSizeStylAtt = context.obtainStyledAttributes(R.styleable.FontSize);
                // index 3 of the FontSize styleable holds the comment font size
                basicTextSize = sSetFontSizeStylAtt.getDimensionPixelSize(3, basicTextSize);
                // Recycling hands the TypedArray back to the framework pool; it is skipped if the
                // read above throws.
                sSetFontSizeStylAtt.recycle();
            } catch (Exception e) {
                Logger.e("TextSizeUtil", e.getMessage());
            }
        }
        return basicTextSize;
    }
}
