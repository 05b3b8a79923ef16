package com.nd.smartcan.coreimp.restful;

/**
 * 请求 URL 的编码实现
 */
public interface IRequestDelegateImpl {

    String httpUrlEncode(String url);
}
