/*
 * Adds read access to the full URL and the current headers on top of the basic request view.
 */
package com.nd.smartcan.core.security;

import java.util.List;

import org.apache.http.Header;

/**
 * 可读取完整 URL 与已有请求头的请求代理
 */
public interface IExtendedRequestDelegate extends IRequestDelegate {

    String getUrl();

    List<Header> getHeaders();
}
