/*
 * Top-level JSON wrapper whose items array Jackson turns into Agreement objects; getItems()
 * returns null when that key is missing.
 */
package com.nd.sdp.uc.adapter.model.agreement;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Agreement
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AgreementResponse {

	@JsonProperty("items")
	private List<Agreement> mItems;

	public List<Agreement> getItems() {
		return mItems;
	}
}
