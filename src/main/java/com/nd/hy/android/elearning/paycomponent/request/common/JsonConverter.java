/*
 * Converts Retrofit response bodies with Jackson, with two exceptions: String-typed results come
 * back as raw text, and zero-length bodies become null instead of a parse error.
 */
package com.nd.hy.android.elearning.paycomponent.request.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * <p>文件描述：对JacksonConverter的扩展，以支持String类型的返回和不带换行符导致的异常</p>
 */
public class JsonConverter extends JacksonConverter {
    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // Lets Jackson accept raw control characters, such as unescaped newlines, inside JSON
        // strings; this changes the passed-in mapper itself.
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

        // Only a length of exactly 0 yields null; any other reported length goes on to Jackson.
        if (body.length() == 0) {
            return null;
        }

        return super.fromBody(body, type);
    }
}
