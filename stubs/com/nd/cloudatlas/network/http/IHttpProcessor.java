// Stand-in for the HTTP contract of the maker's CloudAtlas SDK (com.nd.cloudatlas.network.http), which the first
// commit lacks.
package com.nd.cloudatlas.network.http;

import java.io.IOException;
import java.util.Map;

public interface IHttpProcessor {
    String get(String url, Map<String, String> headers) throws IOException;

    String post(String url, Map<String, String> headers, String body) throws IOException;

    String uploadFile(String url, Map<String, String> params, String filePath) throws IOException;
}
