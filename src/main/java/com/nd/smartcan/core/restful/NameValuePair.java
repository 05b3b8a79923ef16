/*
 * Immutable name and value pair; either may be null, and turnCookieListToString writes a null
 * value as empty.
 */
package com.nd.smartcan.core.restful;

/**
 * 名值对（Cookie 等）
 */
public class NameValuePair {

    private final String mName;
    private final String mValue;

    public NameValuePair(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
