package com.nd.android.coresdk.message.body.impl;

/**
 * A plain text message: content type "text/plain", the text itself as content.
 */
public class TextMessageBody extends BaseBody {

    private static final long serialVersionUID = 1L;

    public static final String CONTENT_TYPE = "text/plain";

    public TextMessageBody() {
        mContentType = CONTENT_TYPE;
    }

    public TextMessageBody(String text) {
        this();
        mContent = text == null ? "" : text;
    }
}
