/*
 * A Retrofit Jackson converter with two special cases: a String target receives the raw body text,
 * and an empty body for any other type becomes null instead of a parse error. All other bodies go
 * to Jackson.
 */
package com.nd.hy.android.content.lib.player.request.common;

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

		// This changes the mapper that was passed in, so every other user of the same ObjectMapper
		// also accepts raw control characters inside JSON strings.
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public Object fromBody(TypedInput body, Type type) throws ConversionException {
		// Matches only when the type is exactly String.
		if (String.class.equals(type)) {
			try {
				return IOUtils.readToString(body.in());
			} catch (IOException e) {
				throw new ConversionException(e);
			}
		}
		else {
			// Only a length of exactly zero returns null; any other value goes on to Jackson.
			if (body.length() == 0) {
				return null;
			}
		}
		return super.fromBody(body, type);
	}
}
