package com.nd.hy.android.ele.exam.media.view.richtext;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.ele.exam.media.common.ContentType;

/**
 * Puts a piece of a question's rich text (html) into its text view; a host app may hand in its own.
 */
public interface RichTextDisplay {

    void setRichText(FragmentActivity activity, MediaRichTextView textView, String html, ContentType type);
}
