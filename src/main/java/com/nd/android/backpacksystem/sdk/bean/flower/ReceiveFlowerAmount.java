/*
 * Holds the received flower count from the JSON key amount and the user id from uid.
 * ReceiveFlowerCacheDao returns it, and FlowerDao.getCacheAmount reads only reAmount, using 0 when
 * the object is null.
 */
package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 接受鲜花数量的概要
 */
public class ReceiveFlowerAmount {
	
	@JsonProperty("amount")
	private int reAmount;
	
	@JsonProperty("uid")
	private String reUid;

	public ReceiveFlowerAmount() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getReAmount() {
		return reAmount;
	}

	public String getReUid() {
		return reUid;
	}

	public void setReAmount(int reAmount) {
		this.reAmount = reAmount;
	}

	public void setReUid(String reUid) {
		this.reUid = reUid;
	}
	
}
