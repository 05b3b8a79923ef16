/*
 * Writes a tag id string to JSON unchanged and substitutes an empty string for null.
 */
package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class TagIdsSerialize extends JsonSerializer<String> {
    @Override
    public void serialize(String tagId, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeString((null == tagId) ? "" : tagId);
    }
}
