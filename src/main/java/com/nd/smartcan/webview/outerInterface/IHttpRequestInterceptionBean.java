package com.nd.smartcan.webview.outerInterface;

import java.io.InputStream;

/**
 * 业务层对一次 http 请求的拦截结果：isInterception 为 true 时以 getInterceptionInputStream 的内容作为响应
 */
public interface IHttpRequestInterceptionBean {

    boolean isInterception();

    InputStream getInterceptionInputStream();
}
