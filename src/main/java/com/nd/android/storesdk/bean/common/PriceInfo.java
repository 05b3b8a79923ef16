/*
 * Holds one price record that Jackson fills from JSON, binding each field to the key in its
 * @JsonProperty annotation. The getters and setters read and write those fields directly, with no
 * checks or conversion. A key missing from the response keeps the field's default after the no-arg
 * constructor: 0 for pay_type, 0.0 for each price and null for currency.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The Class PriceInfo.
 */
public class PriceInfo implements Serializable {

	/**
	 * Changing this value makes PriceInfo objects serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -215452964666584689L;
	
	@JsonProperty("pay_type")
	private int payType;
	@JsonProperty("old_price")
	private double oldPrice;
	@JsonProperty("new_price")
	private double newPrice;
	@JsonProperty("vip_price")
	private double vipPrice;
	@JsonProperty("currency")
	private String currency;
	@JsonProperty("seckill_price")
	private double seckillPrice;
	
	public PriceInfo() {
		// Boolean.FALSE unboxes to false, so this branch never runs; it only leaves a reference to
		// Hack inside the constructor.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public double getOldPrice() {
		return oldPrice;
	}
	public void setOldPrice(double oldPrice) {
		this.oldPrice = oldPrice;
	}
	public double getNewPrice() {
		return newPrice;
	}
	public void setNewPrice(double newPrice) {
		this.newPrice = newPrice;
	}
	public double getVipPrice() {
		return vipPrice;
	}
	public void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public double getSeckillPrice() {
		return seckillPrice;
	}
	public void setSeckillPrice(double seckillPrice) {
		this.seckillPrice = seckillPrice;
	}

}
