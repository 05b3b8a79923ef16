/*
 * Assembles a URL as a base plus an appended query string. prefix starts as "?" and becomes "&"
 * after the first named parameter. Because of this, the first named entry opens the query and
 * later ones join it. Named entries can hold either literal values or ${key} placeholders that the
 * data layer fills in later.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.abs;

import android.text.TextUtils;

public class URLBuilder {
    /**
     * Holds only the query part; build puts mBaseUrl in front of it.
     */
    private StringBuffer url = new StringBuffer();
    private String mBaseUrl = "";
    /**
     * ? or &
     */
    private String prefix = "?";

    public URLBuilder() {
    }

    public static URLBuilder create() {
        return new URLBuilder();
    }

    public URLBuilder clear() {
        mBaseUrl = "";
        url.setLength(0);
        prefix = "?";
        return this;
    }

    public URLBuilder setBaseUrl(String url) {
        mBaseUrl = url;
        return this;
    }

    /**
     * Uses one name for both the parameter and the placeholder, for example "page_no" gives
     * "?page_no=${page_no}" as the first entry.
     */
    public URLBuilder addReplaceableParamSame(String requestParam) {
        return addReplaceableParam(requestParam, requestParam);
    }

    /**
     * Nothing is appended, and prefix stays unchanged, if either argument is null or empty.
     */
    public URLBuilder addReplaceableParam(String requestParam, String key) {
        if (!TextUtils.isEmpty(requestParam) && !TextUtils.isEmpty(key)) {
            url.append(prefix)
                    .append(requestParam)
                    .append("=")
                    .append("${")
                    .append(key)
                    .append("}");
            prefix = "&";
        }
        return this;
    }

    /**
     * Appends only "${key}", with no separator and no change to prefix. The value put in later
     * must therefore start with its own "&name=", or be empty.
     */
    public URLBuilder addReplaceableParam(String key) {
        if (!TextUtils.isEmpty(key)) {
            url.append("${")
                    .append(key)
                    .append("}");
        }
        return this;
    }

    /**
     * The value is appended as given, without URL encoding.
     */
    public URLBuilder addParam(String requestParam, String value) {
        if (!TextUtils.isEmpty(requestParam)
                && !TextUtils.isEmpty(value)) {
            url.append(prefix)
                    .append(requestParam)
                    .append("=")
                    .append(value);
            prefix = "&";
        }
        return this;
    }


    /**
     * build leaves the builder's state unchanged, so calling it again gives the same string. clear
     * resets the base, the query and the prefix.
     */
    public String build() {
        return mBaseUrl + url.toString();
    }
}
