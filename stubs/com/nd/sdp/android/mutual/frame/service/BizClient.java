// Stand-in for the mutual frame library's Retrofit client (absent from the sources): a builder that signs requests
// as the UC user and reads JSON answers with Jackson, unknown fields ignored.
package com.nd.sdp.android.mutual.frame.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

public final class BizClient {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private BizClient() {
	}

	public static RestAdapter.Builder getBuilder() {
		return new RestAdapter.Builder().setClient(new UcClient()).setConverter(new JacksonConverter(MAPPER));
	}
}
