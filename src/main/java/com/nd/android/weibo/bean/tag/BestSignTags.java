/*
 * Wraps the list of tags from the JSON "items" field; BestSignTagDao returns it for
 * recommended-tag queries.
 */
package com.nd.android.weibo.bean.tag;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class BestSignTags implements Serializable {

	private static final long serialVersionUID = 1648664797124286250L;

	@JsonProperty("items")
	public List<BestSignTag> mItems;

	public BestSignTags() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
