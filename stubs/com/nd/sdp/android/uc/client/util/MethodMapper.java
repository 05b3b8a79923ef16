// Stand-in for the request method helper of the maker's e-learning UC client library (absent from the sources):
// the MAF request method number (NetworkRequest: 0 GET ... 7 PATCH) of an HTTP method name.
package com.nd.sdp.android.uc.client.util;

import java.util.Locale;

public final class MethodMapper {

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private MethodMapper() {
    }

    /**
     * @throws IllegalArgumentException for a method MAF does not send
     */
    public static int getMethodValue(String method) {
        String name = method == null ? "" : method.toUpperCase(Locale.ENGLISH);
        for (int i = 0; i < METHODS.length; i++) {
            if (METHODS[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("unsupported method: " + method);
    }
}
