/*
 * Wraps the list of scopes read from the JSON "items" field, skipping unknown fields; ScopeDao and
 * ScopeCacheDao return it as their result type, and callers read the list through getItems.
 */
package com.nd.android.weibo.bean.scope;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BestSignScopes implements Serializable{
	private static final long serialVersionUID = 7383470596862838916L;
	
	@JsonProperty("items")
	private List<BestSignScopeInfo> mItems;
	
	public BestSignScopes() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public List<BestSignScopeInfo> getItems() {
		return mItems;
	}

	public void setItems(List<BestSignScopeInfo> mItems) {
		this.mItems = mItems;
	}

}
