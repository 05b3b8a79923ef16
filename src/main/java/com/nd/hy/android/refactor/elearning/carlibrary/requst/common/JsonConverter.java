/*
 * Adapts Retrofit's Jackson converter so String-typed responses come back as raw body text and
 * empty bodies as null; other types go through Jackson.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.requst.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // Mutates the caller's mapper, so every other user of that same ObjectMapper also accepts
        // raw control characters.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if(String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }

        // Retrofit reports -1 for an unknown length, so only a body known to be empty skips
        // Jackson.
        return body.length() == 0?null:super.fromBody(body, type);
    }
}
