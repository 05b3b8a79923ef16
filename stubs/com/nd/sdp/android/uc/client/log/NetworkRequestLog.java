// Stand-in for the request log line of the maker's e-learning UC client library (absent from the sources): a
// request's method, URL and headers as text for the debug log.
package com.nd.sdp.android.uc.client.log;

import com.nd.android.smartcan.network.NetworkRequest;

import org.apache.http.Header;

public class NetworkRequestLog {

    public String render(NetworkRequest request) {
        if (request == null) {
            return "request: none";
        }
        StringBuilder text = new StringBuilder("--> ").append(request.getMethodName()).append(' ')
                .append(request.getUrl());
        for (Header header : request.getHeaders()) {
            text.append('\n').append(header.getName()).append(": ").append(header.getValue());
        }
        return text.toString();
    }
}
