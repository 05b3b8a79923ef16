/*
 * Turns a response body into R; the body passed in can be null.
 */
package com.nd.sdp.android.mixgateway.converter;

import java.io.IOException;

/**
 * 把应答正文转成调用方要的类型。
 */
public interface TypeConverter<R> {
    R convert(String body) throws IOException;
}
