// Stand-in for the rich text view library (com.velsavan.android.rt, not served): a TextView that shows an
// html string (Android's Html), its pictures drawn as the loading placeholder until a loader fills them, or
// the error placeholder for a picture without an address; subclasses may rewrite the html first.
package com.velsavan.android.rt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {

    /** Told when a formula (LaTeX) in the text is tapped. */
    public interface OnLatexClickListener {
        void onLatexClick(String latex);
    }

    private Drawable mLoading;
    private Drawable mError;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Drawable getLoadingRes() {
        return mLoading;
    }

    public Drawable getErrorRes() {
        return mError;
    }

    public void setImageLoading(Drawable loading) {
        mLoading = loading;
    }

    public void setImageError(Drawable error) {
        mError = error;
    }

    protected String beforehandHtml(String contentHtml) {
        return contentHtml;
    }

    public void setHtmlFromString(String html) {
        String content = beforehandHtml(html == null ? "" : html);
        setText(Html.fromHtml(content, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = TextUtils.isEmpty(source) ? mError : mLoading;
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                return drawable;
            }
        }, null));
    }
}
