/*
 * Methods for setting the HTTP method, sending, and reading the final URL, error flag and posted
 * fields.
 */
package com.nd.smartcan.core.restful;

/**
 * 数据层使用的 HTTP 客户端
 */
public interface IHttpClientInterface {

    String getMethodString();

    String getFinalUrl();

    boolean isError();

    boolean sendRequest();

    void setMethod(String method);

    String getPostFields();
}
