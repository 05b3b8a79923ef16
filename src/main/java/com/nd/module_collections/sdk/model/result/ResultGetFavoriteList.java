/*
 * Jackson target for a favorite list response, mapping total to total and items to a list of
 * Favorite; unknown response fields are skipped.
 */
package com.nd.module_collections.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFavoriteList {
	
	@JsonProperty("total")
	private int total;
	
	@JsonProperty("items")
	private List<Favorite>  list;

	public ResultGetFavoriteList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Returns null when the response carried no items, unlike ResultTagList and ResultPostSources,
	 * which substitute an empty list.
	 */
	public List<Favorite> getList() {
		return list;
	}

	public void setList(List<Favorite> list) {
		this.list = list;
	}

}
