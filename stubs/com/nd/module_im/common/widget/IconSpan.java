// Stand-in for the IM module's icon span (package absent from the first commit), written from its caller (the
// department group mark before a group name): a drawable resource, sized to the text, in place of the spanned
// character.
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class IconSpan extends DrawableSpan {

    public IconSpan(Context context, int drawableRes) {
        super(loadIcon(context, drawableRes));
    }

    private static Drawable loadIcon(Context context, int drawableRes) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
        int textHeight = textMetrics.descent - textMetrics.ascent;
        if (textHeight > 0 && drawable.getIntrinsicHeight() > textHeight) {
            int width = drawable.getIntrinsicWidth() * textHeight / drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, width, textHeight);
        }
        if (fm != null) {
            fm.ascent = textMetrics.ascent;
            fm.descent = textMetrics.descent;
            fm.top = textMetrics.top;
            fm.bottom = textMetrics.bottom;
        }
        return drawable.getBounds().right;
    }
}
