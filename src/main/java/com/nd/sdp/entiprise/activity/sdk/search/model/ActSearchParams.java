/*
 * Mutable set of search filters that ActSearchDao reads field by field to build its query string.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

public class ActSearchParams {
	//检索关键字
	private String keyWord;
	//检索内容对象类型
	private String object_types;
	//只返回搜索结果数量而不返回搜索结果内容
	private boolean count_only;
	//检索参数：起始时间戳（毫秒）
	private long mints;
	//检索参数：结束时间戳（毫秒）
	private long maxts;

	//是否返回搜索的结果数量
	private boolean count;
	//请求结果的偏移量
	private int offset;
	//检索结果的个数，即请求返回结果的长度
	private int limit;
	//结果范围的类型
	private String scope_type;
	//结果范围的id
	private String scope_id;


	public String getKeyWord() {
		return keyWord;
	}

	/**
	 * The dao appends this verbatim, so the caller must URL-encode it before setting it.
	 */
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	/**
	 * A null or empty value leaves object_types out of the query, as it does for the scope fields.
	 */
	public String getObject_types() {
		return object_types;
	}

	public void setObject_types(String object_types) {
		this.object_types = object_types;
	}

	public boolean isCount_only() {
		return count_only;
	}

	public void setCount_only(boolean count_only) {
		this.count_only = count_only;
	}

	/**
	 * ActSearchDao omits both timestamps when they are 0, which is the default.
	 */
	public long getMints() {
		return mints;
	}

	public void setMints(long mints) {
		this.mints = mints;
	}

	public long getMaxts() {
		return maxts;
	}

	public void setMaxts(long maxts) {
		this.maxts = maxts;
	}

	public boolean isCount() {
		return count;
	}

	public void setCount(boolean count) {
		this.count = count;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Sent on every request together with offset, so leaving both unset sends $limit=0&$offset=0.
	 */
	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getScope_type() {
		return scope_type;
	}

	public void setScope_type(String scope_type) {
		this.scope_type = scope_type;
	}

	public String getScope_id() {
		return scope_id;
	}

	public void setScope_id(String scope_id) {
		this.scope_id = scope_id;
	}
}
