/*
 * Turns a Long in ms into the server's string form through TimeUtils.getTimeString, the
 * counterpart of ServerTimeDeserializer.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;

import java.io.IOException;

/**
 * Writes a time (ms) as the server's time string (TimeUtils.formatString); 0 is written as null.
 */
public class ServerTimeSerializer extends JsonSerializer<Long> {
    @Override
    public void serialize(Long pValue, JsonGenerator pGenerator, SerializerProvider pProvider) throws IOException {
        // Negative values are also written as null, so -1 and 0 both give null and only values
        // above 0 become strings.
        if (pValue == null || pValue <= 0) {
            pGenerator.writeNull();
        } else {
            pGenerator.writeString(TimeUtils.getTimeString(pValue));
        }
    }
}
