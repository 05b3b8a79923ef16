/*
 * Holds one row of a bill list as read from JSON by Jackson, with each field bound to a key
 * through @JsonProperty and reached through plain getters and setters. Amounts, timestamps and the
 * date and week labels stay as the strings received, so any parsing or formatting is up to
 * callers.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BIllNoDetailNoRowsItem {

    @JsonProperty("channel")
    private String channel;
    @JsonProperty("id")
    private String order_id;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("pic")
    private String pic;
    @JsonProperty("body")
    private String body;
    /**
     * This is a primitive, so it stays false when the key is absent from the JSON.
     */
    @JsonProperty("is_income")
    private boolean is_income;
    @JsonProperty("time_stamp")
    private String time_stamp;
    @JsonProperty("date_str")
    private String date_str;
    @JsonProperty("week_str")
    private String week_str;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * This method and isIs_income() both return the same field, so either gives the same answer.
     */
    public boolean is_income() {
        return is_income;
    }

    public void setIs_income(boolean is_income) {
        this.is_income = is_income;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getDate_str() {
        return date_str;
    }

    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }

    public String getWeek_str() {
        return week_str;
    }

    public void setWeek_str(String week_str) {
        this.week_str = week_str;
    }

    public boolean isIs_income() {
        return is_income;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
