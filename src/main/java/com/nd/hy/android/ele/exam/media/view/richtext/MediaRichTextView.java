/*
 * Rich-text view that renders in a monospace typeface and supplies bundled drawables for images
 * that are loading or failed. Before the base class processes incoming HTML, it rewrites the HTML
 * through SpanConvert with the view's default text color.
 */
package com.nd.hy.android.ele.exam.media.view.richtext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.exam.media.htmlview.SpanConvert;
import com.velsavan.android.rt.RichTextView;

public class MediaRichTextView extends RichTextView {
    public MediaRichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MediaRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaRichTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by all three constructors. The drawables are set only when the base class has none,
     * so existing ones are kept.
     */
    private void init() {
        this.setTypeface(Typeface.MONOSPACE);

        if (getLoadingRes() == null) {
            setImageLoading(getResources().getDrawable(R.drawable.rtv_image_loading));
        }

        if (getErrorRes() == null) {
            setImageError(getResources().getDrawable(R.drawable.rtv_image_error));
        }
    }


    @Override
    protected String beforehandHtml(String contentHtml) {
        // 文字颜色处理SpanConvert.format
        contentHtml = transferFormat(contentHtml, getTextColors());
        return super.beforehandHtml(contentHtml);
    }


    private String transferFormat(String contentHtml, ColorStateList colors) {
        // Only the default color of the ColorStateList is passed, so state-specific colors do not
        // reach the converted HTML.
        return SpanConvert.format(contentHtml, colors.getDefaultColor());
    }
}
