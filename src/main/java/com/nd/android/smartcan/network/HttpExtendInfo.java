/*
 * Immutable pair of CA certificate text and TLS protocol name. key joins them with a bar into the
 * cache key NetworkClientManager uses, so equal pairs share one client.
 */
package com.nd.android.smartcan.network;

/**
 * 请求的附加 TLS 配置：额外信任的 CA 证书（PEM 文本）与 TLS 协议名
 */
public class HttpExtendInfo {

    private final String mCaString;
    private final String mProtocol;

    public HttpExtendInfo(String caString, String protocol) {
        mCaString = caString;
        mProtocol = protocol;
    }

    public String getCaString() {
        return mCaString;
    }

    public String getProtocol() {
        return mProtocol;
    }

    String key() {
        return mProtocol + "|" + mCaString;
    }
}
