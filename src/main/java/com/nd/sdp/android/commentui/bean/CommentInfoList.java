/*
 * Jackson-bound page of comments, holding the items list under "items" and the total under
 * "count".
 */
package com.nd.sdp.android.commentui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class CommentInfoList extends CommentBaseType {


	private static final long serialVersionUID = -7079933626567399986L;

	public CommentInfoList(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 评论列表
	 */
	@JsonProperty("items")
	private ArrayList<CommentInfo> mItems;

	/**
	 * 评论总数目
	 */
	@JsonProperty("count")
	private int mCount;

	/**
	 * Returns the list held by this object, not a copy. It is null if the JSON had no items, and
	 * count need not equal its size.
	 */
	public ArrayList<CommentInfo> getItems() {
		return mItems;
	}

	public void setItems(ArrayList<CommentInfo> items) {
		this.mItems = items;
	}
	
	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

}
