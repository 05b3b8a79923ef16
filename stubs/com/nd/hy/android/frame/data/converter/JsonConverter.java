// Stand-in for the hy frame's Retrofit converter (com.nd.hy.android.frame.data.converter), absent from the sources:
// Jackson bodies, a plain String answer as its text; the e-learning router's converter does this work.
package com.nd.hy.android.frame.data.converter;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonConverter extends com.nd.edu.router.sdk.request.common.JsonConverter {

    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
    }
}
