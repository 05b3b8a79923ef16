/*
 * Lets Jackson read Date fields from server text written in Date2DateUtil's format.
 */
package com.nd.sdp.entiprise.activity.sdk.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Date;

public class Date2DateDeserialize extends JsonDeserializer<Date> {


	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
		if (jp == null) return null;
		// Empty or unparseable text yields null rather than an exception; parse errors are only
		// logged.
		String dateStr = jp.getText();
		return Date2DateUtil.getDateByServerString(dateStr);
	}

	@Override
	public Date getNullValue() {
		return null;
	}
}
