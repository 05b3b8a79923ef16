// Stand-in for BoxBodyParser of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.parser.impl.xml;

/**
 * BoxBodyParser of the IM SDK, with the members that its callers use.
 */
public class BoxBodyParser {
    public <R0> R0 parseBody(String p0) { return null; }
}
