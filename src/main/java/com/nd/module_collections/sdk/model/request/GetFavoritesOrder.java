/*
 * Sort keys for favorite list requests, each holding the query text a request sends; ascending and
 * descending forms join a field name, the result of CommonUtils.encodeString for a space, and a
 * direction.
 */
package com.nd.module_collections.sdk.model.request;

import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public enum GetFavoritesOrder {
	CREATE_TIME("create_time"),
	CREATE_TIME_ASC(CREATE_TIME.value() + getEncodeSpac() + "asc"),
	CREATE_TIME_DESC(CREATE_TIME.value() + getEncodeSpac() + "desc"),
	SCORE("score"),
	SCORE_ASC(SCORE.value() + getEncodeSpac() + "asc"),
	SCORE_DESC(SCORE.value() + getEncodeSpac() + "desc"),
	/**
	 * Two keys separated by a comma: score ascending, then create_time descending. The base
	 * constants must stay declared above the composite ones that read their values.
	 */
	SCORE_ASC_AND_CREATE_TIME_DESC(SCORE.value() + getEncodeSpac() + "asc" + ","
			+ CREATE_TIME.value() + getEncodeSpac() + "desc");

	private GetFavoritesOrder(String value) {
		this.value = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private String value;

	public String value() {
		return value;
	}

	private  static String getEncodeSpac(){
		return CommonUtils.encodeString(" ");
	}
}
