package com.nd.sdp.networkmonitor.rest;

/**
 * MAF 网络请求方法编号对应的名字（0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH）。
 */
public final class MafMethod {

    private static final String[] NAMES = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private MafMethod() {
    }

    public static String getString(int method) {
        return method >= 0 && method < NAMES.length ? NAMES[method] : "UNKNOWN";
    }
}
