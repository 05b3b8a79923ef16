/*
 * Writes a Date as a "yyyy-MM-dd" string, the layout BirthTimeDeserialize reads back, and writes
 * an empty string for a null Date.
 */
package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间序列化
 */
public class BirthTimeSerialize extends JsonSerializer<Date> {
    @Override
    public void serialize(Date value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeString(getServerTimeString(value));
    }

    private static String getServerTimeString(Date serverTime) {
        String time;
        // A null Date is written as the string "" rather than as JSON null.
        if (serverTime == null) {
            time = "";
        } else {
            // Formatting uses the JVM default time zone, so the day written is the local calendar
            // day of the instant.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            time = sdf.format(serverTime);
        }

        return time;
    }
}
