/*
 * Holds the list of image layouts read from the JSON "items" field; ImageLayoutDao fills it from a
 * layout query, and the getter returns the stored list, which is null when the reply has no items.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class MicroblogImageLayouts implements Serializable {
	
	private static final long serialVersionUID = 3732698134730204672L;
	@JsonProperty("items")
	private List<MicroblogImageLayout> mItems;
	
	public MicroblogImageLayouts() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public List<MicroblogImageLayout> getItems(){
		return mItems;
	}
	
	public void setItems(List<MicroblogImageLayout> items){
		mItems = items;
	}

}
