/*
 * Describes one tag read from JSON, with its counts, order, creator id, creation time and a string
 * list under "structuring"; BestSignTagDao returns it from the save and delete calls.
 */
package com.nd.android.weibo.bean.tag;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class BestSignTag implements Serializable {
	
	private static final long serialVersionUID = -991547907663429909L;

	@JsonProperty("user_count")
	public int userCount;
	
	@JsonProperty("order")
	public int order;
	
	/**
	 * Held as an int, not a boolean, so it keeps whatever number the JSON gives.
	 */
	@JsonProperty("is_custom")
	public int isCustom;
	
	@JsonProperty("create_time")
	public String createTime;
	
	@JsonProperty("article_count")
	public int articleCount;
	
	@JsonProperty("name")
	public String name;
	
	@JsonProperty("id")
    public String id;
	
	@JsonProperty("structuring")
    public ArrayList<String> structuring;
	
	@JsonProperty("create_uid")
    public String createUid;

	public BestSignTag() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
