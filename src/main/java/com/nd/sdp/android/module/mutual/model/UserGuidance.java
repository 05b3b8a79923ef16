/*
 * Jackson fills this from the recommendation gateway's answer, and the same class is posted back
 * to create one. isNeedGuidance reduces the item list to one decision: whether the interest
 * guidance still shows.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A user's guidance flags: items key -> done; the interest guidance is needed until its item is set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserGuidance implements Serializable {

	public static final String KEY_SET_INTEREST_TAG = "set_interest_tag";

	@JsonProperty("user_id")
	private long userId;

	@JsonProperty("user_guidances")
	private List<Item> userGuidances;

	@JsonIgnore
	public boolean isNeedGuidance() {
		// Only an item keyed set_interest_tag with value true ends the guidance. A null list, a
		// null item, another key, or an item_value that is false or absent all leave it needed, so
		// [{"item_key":"set_interest_tag","item_value":false}] gives true.
		if (userGuidances != null) {
			for (Item item : userGuidances) {
				if (item != null && KEY_SET_INTEREST_TAG.equals(item.getItemKey()) && item.isItemValue()) {
					return false;
				}
			}
		}
		return true;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public List<Item> getUserGuidances() {
		return userGuidances;
	}

	public void setUserGuidances(List<Item> userGuidances) {
		this.userGuidances = userGuidances;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Item implements Serializable {

		@JsonProperty("item_key")
		private String itemKey;

		@JsonProperty("item_value")
		private boolean itemValue;

		public String getItemKey() {
			return itemKey;
		}

		public void setItemKey(String itemKey) {
			this.itemKey = itemKey;
		}

		public boolean isItemValue() {
			return itemValue;
		}

		public void setItemValue(boolean itemValue) {
			this.itemValue = itemValue;
		}
	}
}
