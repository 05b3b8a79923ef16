/*
 * Reads a time field as a Long in ms. An integer token is used as it is; any other token is read
 * as text, trimmed and parsed with TimeUtils.getTimeByString. Blank text and JSON null both give
 * 0.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.serializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;

import java.io.IOException;

/**
 * Reads the server's time string (or a number of ms) as a time in ms; an empty value is 0.
 */
public class ServerTimeDeserializer extends JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonParser pParser, DeserializationContext pContext) throws IOException {
        // Checked first so that a numeric value such as 1700000000000 is returned directly instead
        // of being sent through the string parser.
        if (pParser.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
            return pParser.getLongValue();
        }
        String text = pParser.getValueAsString();
        if (text == null || text.trim().isEmpty()) {
            return 0L;
        }
        return TimeUtils.getTimeByString(text.trim());
    }

    @Override
    public Long getNullValue(DeserializationContext pContext) {
        return 0L;
    }
}
