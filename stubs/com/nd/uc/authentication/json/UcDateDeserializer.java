// Stand-in for the date reader of the UC authentication SDK (com.nd.uc.authentication.json), absent from the sources: reads UC times such as 2020-01-01T00:00:00.000+0800, or epoch milliseconds.
package com.nd.uc.authentication.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UcDateDeserializer extends JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        if (parser.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
            return new Date(parser.getLongValue());
        }
        String text = parser.getText();
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).parse(text);
        } catch (ParseException e) {
            throw new IOException("not a UC time: " + text, e);
        }
    }
}
