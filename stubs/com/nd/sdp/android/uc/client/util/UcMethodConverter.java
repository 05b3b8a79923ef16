// Stand-in for the e-learning UC client's method converter (com.nd.sdp.android.uc.client.util, absent from the
// sources): an HTTP method name as the method code that SecurityDelegate.calculateMACContent takes.
package com.nd.sdp.android.uc.client.util;

public final class UcMethodConverter {

    private UcMethodConverter() {
    }

    /** GET 0, POST 1, PUT 2, DELETE 3 ... (MethodMapper's numbers). */
    public static int convertToUcMethod(String method) {
        return MethodMapper.getMethodValue(method);
    }
}
