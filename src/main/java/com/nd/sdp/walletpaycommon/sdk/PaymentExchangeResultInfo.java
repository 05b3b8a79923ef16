/*
 * Holds the result of a currency exchange, a price and a currency code, filled from JSON by
 * Jackson.
 */
package com.nd.sdp.walletpaycommon.sdk;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PaymentExchangeResultInfo {

	@JsonProperty("real_price")
	private double real_price;
	
	@JsonProperty("currency")
	private String currency;
	
	/**
	 * The currency defaults to "" rather than null, and real_price stays 0.0 when the JSON omits
	 * it.
	 */
	public PaymentExchangeResultInfo(){
		currency = "";
	}
	
	public String getCurrency(){
		return currency;
	}
	
	public double getReal_price(){
		return real_price;
	}
	
	public void setCurrency(String currency){
		this.currency = currency;
	}
	
	public void setReal_price(double real_price){
		this.real_price = real_price;
	}
}
