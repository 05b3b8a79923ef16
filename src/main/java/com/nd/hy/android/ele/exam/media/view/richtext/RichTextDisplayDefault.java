package com.nd.hy.android.ele.exam.media.view.richtext;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.ele.exam.media.common.ContentType;

public class RichTextDisplayDefault implements RichTextDisplay {

    @Override
    public void setRichText(FragmentActivity activity, MediaRichTextView textView, String html, ContentType type) {

        // Empty or null HTML hides the view; a non-empty value never sets it back to visible, so a
        // reused view stays hidden.
        if (TextUtils.isEmpty(html)) {

            textView.setVisibility(View.GONE);
            return;
        }

        textView.setHtmlFromString(html);
    }
}
