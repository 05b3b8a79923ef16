// Stand-in for the response log line of the maker's e-learning UC client library (absent from the sources): a
// Retrofit response's status, URL and body type and length as text for the debug log.
package com.nd.sdp.android.uc.client.log;

import retrofit.client.Response;

public class ResponseLog {

    public String render(Response response) {
        if (response == null) {
            return "<-- no response";
        }
        StringBuilder text = new StringBuilder("<-- ").append(response.getStatus()).append(' ')
                .append(response.getReason()).append(' ').append(response.getUrl());
        if (response.getBody() != null) {
            text.append(" (").append(response.getBody().mimeType()).append(", ")
                    .append(response.getBody().length()).append(" bytes)");
        }
        return text.toString();
    }
}
