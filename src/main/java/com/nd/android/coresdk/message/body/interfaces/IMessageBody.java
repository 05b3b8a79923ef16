package com.nd.android.coresdk.message.body.interfaces;

import java.io.Serializable;

/**
 * The body of a message: its content type and the text sent on the wire.
 */
public interface IMessageBody extends Serializable {

    /** The MIME-like content type, e.g. "text/plain". */
    String getContentType();

    /** The content as stored and sent. */
    String getContent();

    /** The content as sent on the wire; a body with structured fields encodes them here. */
    default String encode() {
        return getContent();
    }

    /** The text that a message search matches. */
    default String getSearchText() {
        return "";
    }
}
