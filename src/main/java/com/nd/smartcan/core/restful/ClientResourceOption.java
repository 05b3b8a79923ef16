/*
 * Holds one process-wide switch, read and written through static methods, that turns host-to-IP
 * conversion of requests on or off.
 */
package com.nd.smartcan.core.restful;

/**
 * ClientResource 的全局选项
 */
public final class ClientResourceOption {

    /**
     * Volatile, so a change made on one thread is seen by request threads; it starts as false.
     */
    private static volatile boolean sNetworkConverter;

    private ClientResourceOption() {
    }

    /**
     * 是否把请求的域名转换成 IP（由网络层的 DNS 优化使用）
     */
    public static void enableNetworkConverter(boolean enable) {
        sNetworkConverter = enable;
    }

    public static boolean isNetworkConverterEnabled() {
        return sNetworkConverter;
    }
}
