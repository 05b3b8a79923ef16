/*
 * Parses date text from JSON into a Date. The text's length decides between the short date pattern
 * and the full service time pattern. Empty text and text that cannot be parsed both give null.
 */
package com.nd.social3.org.internal.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期：服务端给出 "yyyy-MM-dd" 或完整时间（RFC 3339）字符串；空或无法解析时为 null
 */
public class BirthTimeDeserialize extends JsonDeserializer<Date> {

    static final String BIRTH_FORMAT = "yyyy-MM-dd";

    @Override
    public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        String text = jp.getText();
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // BIRTH_FORMAT has 10 characters. "1990-05-01" is 10 long and takes the short pattern,
            // while "2016-06-15T23:14:55.468+0800" is 28 long and takes TIME_FORMAT.
            if (text.length() > BIRTH_FORMAT.length()) {
                // A fresh SimpleDateFormat is made on every call, because that class is not
                // thread-safe. Locale.US keeps parsing independent of the device locale.
                return new SimpleDateFormat(ServiceTimeDeserialize.TIME_FORMAT, Locale.US).parse(text);
            }
            return new SimpleDateFormat(BIRTH_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
