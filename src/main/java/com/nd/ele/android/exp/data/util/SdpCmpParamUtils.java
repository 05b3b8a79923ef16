/*
 * Reads a named parameter from a PageUri as an int, returning 0 when the uri, its map or the entry
 * is null, or the text is not a valid integer.
 */
package com.nd.ele.android.exp.data.util;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

public class SdpCmpParamUtils {

    public static int getIntParam(PageUri pageUri, String fieldName) {
        if (pageUri != null) {
            Map<String, String> params = pageUri.getParam();
            if (params != null) {
                String value = params.get(fieldName);
                if (value != null) {
                    try {
                        return Integer.valueOf(value);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A missing or bad value and a real "0" both come back as 0, so callers cannot tell them
        // apart.
        return 0;
    }
}
