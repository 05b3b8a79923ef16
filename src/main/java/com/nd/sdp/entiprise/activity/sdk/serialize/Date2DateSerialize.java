package com.nd.sdp.entiprise.activity.sdk.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Date;

/**
 * Writes the date as text; a null date becomes an empty string. The text follows TIME_FORMAT.
 */
public class Date2DateSerialize extends JsonSerializer<Date> {



	@Override
	public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		gen.writeString(Date2DateUtil.getServerDateString(value));
	}
}
