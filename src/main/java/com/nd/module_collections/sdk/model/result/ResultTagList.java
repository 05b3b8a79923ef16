/*
 * Jackson target for a tag list response, holding tags as plain strings plus a total; unknown
 * fields are skipped.
 */
package com.nd.module_collections.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultTagList {
	
	@JsonProperty("total")
	private int total;
	
	@JsonProperty("items")
	private List<String>  list;

	public ResultTagList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int pTotal) {
		this.total = pTotal;
	}

	/**
	 * Never returns null: an absent list is replaced by a stored empty ArrayList, so an empty
	 * response reads as zero tags.
	 */
	public List<String> getList() {
		if(this.list == null){
			this.list = new ArrayList<String>();
		}
		return list;
	}

	public void setList(List<String> pList) {
		this.list = pList;
	}

}
