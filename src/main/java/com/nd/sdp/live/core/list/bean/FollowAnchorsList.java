/*
 * Maps a JSON reply that lists SimpleAnchor items together with a count, both held as public
 * fields; unknown keys are ignored.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.SimpleAnchor;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述 : 关注的主播列表
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowAnchorsList implements Serializable {
	
	/**
	 * Taken from the reply as sent; it is not derived from items.size().
	 */
	@JsonProperty("count")
	public long count;
	@JsonProperty("items")
	public List<SimpleAnchor> items;

	public FollowAnchorsList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
