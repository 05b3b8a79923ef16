/*
 * Writes a Date as "yyyy-MM-dd" text, using the same pattern constant that the reader checks
 * against.
 */
package com.nd.social3.org.internal.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 生日按 "yyyy-MM-dd" 写出，与 BirthTimeDeserialize 对应
 */
public class BirthTimeSerialize extends JsonSerializer<Date> {

    @Override
    public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // SimpleDateFormat uses the default time zone, so the day written is the local calendar
        // day of the Date. A new formatter per call avoids sharing one across threads.
        gen.writeString(new SimpleDateFormat(BirthTimeDeserialize.BIRTH_FORMAT, Locale.US).format(value));
    }
}
