// Stands in for the social3 framework's string helpers (com.nd.sdp.social3.framework.utils, absent from the
// sources): only the emptiness check its callers use.
package com.nd.sdp.social3.framework.utils;

public class StringUtil {

    /** True for null and for the empty string. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
