package com.nd.smartcan.core.http;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 由业务处理经 MafInterceptor 发出的 OkHttp 请求的结果
 */
public interface IMafRetrofitHandler {

    Response process(Request request, Response response) throws Exception;
}
