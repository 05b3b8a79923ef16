package com.nd.android.coresdk.message.parser.interfaces;

/**
 * Turns the content of a received or stored message of one content type into its body.
 */
public interface IBodyParser<T> {

    T parseBody(String bodyText);

    String getContentType();
}
