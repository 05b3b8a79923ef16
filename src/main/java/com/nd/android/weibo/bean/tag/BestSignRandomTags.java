/*
 * Holds the two tag lists from one random-tag reply, the JSON "custom" list and the "items" list;
 * both are public and stay null when absent.
 */
package com.nd.android.weibo.bean.tag;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class BestSignRandomTags implements Serializable {

	private static final long serialVersionUID = 1648664797124286250L;

	@JsonProperty("custom")
	public List<BestSignTag> customs;
	
	@JsonProperty("items")
	public List<BestSignTag> mItems;

	public BestSignRandomTags() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
