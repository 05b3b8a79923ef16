/*
 * Extends Retrofit 1's Jackson converter. The constructor lets the mapper accept raw control
 * characters inside JSON strings. fromBody returns the raw text for String targets and null for
 * empty bodies, and otherwise leaves parsing to Jackson.
 */
package com.nd.hy.ele.common.widget.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * Jackson converter of the e-learning services: a String answer is the body's text, an empty body is null.
 */
public class CommonJsonConverter extends JacksonConverter {

    public CommonJsonConverter(ObjectMapper mapper) {
        super(mapper);
        // This changes the mapper that was passed in, so any other user of that same mapper parses
        // this way too.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }
        // The check comes after the String case, so a String target still reads the body even when
        // it is empty.
        if (body.length() == 0) {
            return null;
        }
        return super.fromBody(body, type);
    }
}
