// Stand-in for XmlParser of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.tools.xmlUtils;

/**
 * XmlParser of the IM SDK, with the members that its callers use.
 */
public class XmlParser {
    public static <R0> R0 decode(Class p0, String p1) { return null; }
}
