package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * 类VoteItem的实现描述：投票选择项
 * 
 */
@DatabaseTable(tableName = "vote_item_w")
public class VoteItem extends MicroblogBaseType {
	/**
	 * Only isCheck lacks a DatabaseField annotation, so the checked state is never written to the
	 * vote_item_w table and comes back false from a cached row.
	 */
	private static final long serialVersionUID = 4607117804520986078L;

	/**
	 * 选择项id
	 * */
	@JsonProperty("it_id")
	@DatabaseField(columnName = "it_id")
	private long itemId;

	/**
	 * 每一条微博的dentry_id
	 * */
	@JsonProperty("dentry_id")
	@DatabaseField(columnName = "dentry_id")
	private String dentryId;

	/**
	 * 投票项的内容
	 * */
	@JsonProperty("item_text")
	@DatabaseField(columnName = "item_text")
	private String itemText;

	/**
	 * 该投票项是否被选中
	 * */
	@JsonProperty("ic")
	private boolean isCheck;

	/**
	 * Boolean.FALSE unboxes to false, so the println never runs; the branch only keeps a
	 * compile-time reference to Hack in the class.
	 */
	public VoteItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return the itemId
	 */
	public long getItemId() {
		return itemId;
	}

	/**
	 * @param itemId
	 *            the itemId to set
	 */
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	/**
	 * @return the dentryId
	 */
	public String getDentryId() {
		return dentryId;
	}

	/**
	 * @param dentryId
	 *            the dentryId to set
	 */
	public void setDentryId(String dentryId) {
		this.dentryId = dentryId;
	}

	/**
	 * @return the itemText
	 */
	public String getItemText() {
		return itemText;
	}

	/**
	 * @param itemText
	 *            the itemText to set
	 */
	public void setItemText(String itemText) {
		this.itemText = itemText;
	}

	/**
	 * @return the isCheck
	 */
	@JsonIgnore
	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * @param isCheck
	 *            the isCheck to set
	 */
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
