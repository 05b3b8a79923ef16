/*
 * Generic page wrapper for list responses: Jackson fills count, is_end and items. The element type
 * T is fixed by a subclass such as GoodsSummaryList, whose extends clause tells Jackson what to
 * build for each item.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class StoreListBean<T> implements Serializable {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -215452964666584689L;
	
	@JsonProperty("count")
	private long mCount;
	@JsonProperty("is_end")
	private boolean mIsEnd;
	@JsonProperty("items")
	private List<T> items;

	public StoreListBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public long getCount() {
		return mCount;
	}
	public void setCount(long count) {
		this.mCount = count;
	}
	/**
	 * Returns the is_end flag as sent; a response without that key leaves it false.
	 */
	public boolean isEnd() {
		return mIsEnd;
	}
	public void setIsEnd(boolean isEnd) {
		this.mIsEnd = isEnd;
	}
	/**
	 * Returns the stored list itself, which is null when the response had no items key.
	 */
	public List<T> getItems() {
		return items;
	}
	public void setItems(List<T> items) {
		this.items = items;
	}
}
