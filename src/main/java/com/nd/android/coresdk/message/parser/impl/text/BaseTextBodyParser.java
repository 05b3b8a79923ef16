/*
 * Builds the body of a received or stored message of a text-like content type by wrapping the raw
 * content, unchanged, in a TextMessageBody stamped with this parser's content type; a subclass
 * reuses it by passing another type to the constructor.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;

/**
 * A parser for a text content type: the content is taken as it is.
 */
public class BaseTextBodyParser<T extends BaseBody> implements IBodyParser<T> {

    /**
     * Set once by a constructor and read by both parseBody and getContentType, so every body this
     * parser makes carries the same type it reports.
     */
    protected String mContentType;

    public BaseTextBodyParser() {
        this(TextMessageBody.CONTENT_TYPE);
    }

    public BaseTextBodyParser(String contentType) {
        mContentType = contentType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseBody(String bodyText) {
        TextMessageBody body = new TextMessageBody(bodyText);
        body.setContentType(mContentType);
        return (T) body;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }
}
