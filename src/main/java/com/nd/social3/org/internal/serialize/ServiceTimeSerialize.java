/*
 * Writes epoch milliseconds as service time text, in the pattern that ServiceTimeDeserialize
 * parses.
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
 * 毫秒转服务端时间格式，与 ServiceTimeDeserialize 对应
 */
public class ServiceTimeSerialize extends JsonSerializer<Long> {

    @Override
    public void serialize(Long value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // The offset written is the device's default zone. For example 0L in a +0800 zone gives
        // "1970-01-01T08:00:00.000+0800".
        gen.writeString(new SimpleDateFormat(ServiceTimeDeserialize.TIME_FORMAT, Locale.US).format(new Date(value)));
    }
}
