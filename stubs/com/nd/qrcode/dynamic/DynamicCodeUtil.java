// Stand-in for the QR component's dynamic-code helpers (absent from the sources): a dynamic code is the URL
// http://im.example/s/dynamic/{code} that QRCodeComponent puts into its dynamic QR codes.
package com.nd.qrcode.dynamic;

import android.text.TextUtils;

public final class DynamicCodeUtil {
    public static final String DYNAMIC_CODE_PREFIX = "http://im.example/s/dynamic/";

    private DynamicCodeUtil() {
    }

    public static boolean isDynamicCode(String content) {
        return !TextUtils.isEmpty(content) && content.startsWith(DYNAMIC_CODE_PREFIX);
    }

    /** The code after the prefix, up to a query or a further path; "" when the content is not a dynamic code. */
    public static String getCodeFromUrl(String url) {
        if (!isDynamicCode(url)) {
            return "";
        }
        String code = url.substring(DYNAMIC_CODE_PREFIX.length());
        int end = code.length();
        for (char stop : new char[]{'?', '/', '#'}) {
            int index = code.indexOf(stop);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        return code.substring(0, end);
    }
}
