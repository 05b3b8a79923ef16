package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A file name on one line that, when too long, is shortened in the middle so that its
 * extension (the file's mime ending) stays visible.
 */
public class MimeEllipsizeTextView extends TextView {
    private String mEndMime;

    public MimeEllipsizeTextView(Context context) {
        this(context, null);
    }

    public MimeEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setEndMime(String mime) {
        mEndMime = mime;
        setEllipsize(TextUtils.isEmpty(mime) ? TextUtils.TruncateAt.END : TextUtils.TruncateAt.MIDDLE);
    }

    public String getEndMime() {
        return mEndMime;
    }
}
