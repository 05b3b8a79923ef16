/*
 * Splits a link string by hand into its host-and-path part and its decoded query parameters. The
 * two methods work independently: getHostPath strips scheme, query and fragment, and getUriParams
 * reads only the text after the first '?' up to a following '#'.
 */
package com.nd.module_im.common.utils;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parts of a link such as "event://name/sub?a=1&amp;b=2".
 */
public final class RequestUtils {
    private RequestUtils() {
    }

    /** Host and path without scheme, query or fragment: "name/sub"; "" for null. */
    public static String getHostPath(String url) {
        if (url == null) {
            return "";
        }
        String rest = url;
        // Only "://" counts as a scheme marker, so a link such as "mailto:x" keeps its prefix.
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            rest = rest.substring(scheme + 3);
        }
        // The cut is at whichever of '?' or '#' comes first: "a/b#x?y" and "a/b?x#y" both give
        // "a/b".
        int cut = rest.length();
        int query = rest.indexOf('?');
        int fragment = rest.indexOf('#');
        if (query >= 0) {
            cut = Math.min(cut, query);
        }
        if (fragment >= 0) {
            cut = Math.min(cut, fragment);
        }
        return rest.substring(0, cut);
    }

    /** The query parameters, decoded, in their order (the last value of a repeated name). */
    public static Map<String, String> getUriParams(String url) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (url == null) {
            return params;
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return params;
        }
        String q = url.substring(query + 1);
        int fragment = q.indexOf('#');
        if (fragment >= 0) {
            q = q.substring(0, fragment);
        }
        // Empty pairs from "&&" or a trailing '&' are skipped, and a pair without '=' maps to "".
        // A repeated key keeps its first position but takes the last value. Decoding turns "%20"
        // into a space.
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }
}
