/*
 * Turns a server time string in a JSON field into epoch milliseconds through TimeUtils, and gives
 * 0 instead of null when the JSON value is null.
 */
package com.nd.sdp.tag_sdk.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.nd.sdp.tag_sdk.utils.TimeUtils;

import java.io.IOException;

/**
 * 服务端时间字符串的json反序列化
 *
 */

public class ServerTimeDeserialize extends JsonDeserializer<Long> {

	@Override
	public Long deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		if (jp == null) {
			return 0l;
		}
		// Text that is empty or does not parse also yields 0.
		return TimeUtils.getTimeByServerString(jp.getText());

	}

	@Override
	public Long getNullValue() {
		return 0l;
	}

}
