/*
 * Converts service time text into epoch milliseconds. Empty text, unparsable text and JSON null
 * all map to 0.
 */
package com.nd.social3.org.internal.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 服务端时间（RFC 3339，如 "2016-06-15T23:14:55.468+0800"）转毫秒；空或无法解析时为 0
 */
public class ServiceTimeDeserialize extends JsonDeserializer<Long> {

    /**
     * Z parses offsets written as +0800, and the pattern also requires exactly the T separator and
     * the milliseconds.
     */
    static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @Override
    public Long deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        String text = jp.getText();
        if (text == null || text.isEmpty()) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    @Override
    public Long getNullValue() {
        // Returning 0 here makes a JSON null become 0L instead of a null Long.
        return 0L;
    }
}
