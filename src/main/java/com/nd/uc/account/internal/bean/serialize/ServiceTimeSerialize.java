/*
 * Writes a Long millisecond time as a timestamp string in the pattern ServiceTimeDeserialize
 * parses. Any negative value is mapped to one fixed string instead.
 */
package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServiceTimeSerialize extends JsonSerializer<Long> {
    @Override
    public void serialize(Long value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeString(getServerTimeString(value));
    }

    private static String getServerTimeString(long serverTime) {
        String time;
        // Any value at or below -1, for example -1 or -1000, takes this branch. 0 and positive
        // values are formatted as real instants.
        if (serverTime <= -1) {
            // 负值转化为2222-01-01T00:00:00.000+0800
            time = "2222-01-01T00:00:00.000+0800";
        } else {
            // Locale.US keeps the output in ASCII digits. Z writes the default zone's offset, for
            // example +0800 for a zone eight hours ahead of UTC.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            time = sdf.format(new Date(serverTime));
        }

        return time;
    }
}
