/*
 * Holds the general section of an order's detail as read from JSON, and turns the raw string
 * status into one of three withdrawal states. The string constants are the codes that status is
 * compared against. The int constants are the results that getWithdrawStatus returns.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BillNoDetailOrderItemGeneral {

    /**
     * These codes are compared with status by exact string equality, and only these three lead to
     * a final state.
     */
    public static final String WITHDRAW_COMPLETE = "31";//提现状态 完成
    public static final String WITHDRAW_REJECT = "32";//提现状态 拒绝
    public static final String WITHDRAW_FAIL = "33";//提现状态 失败

    /**
     * These are the values getWithdrawStatus returns. They are ints and are separate from the
     * string codes above.
     */
    public static final int WITHDRAW_STATUS_ING = 0;//提现状态 处理中
    public static final int WITHDRAW_STATUS_SUCCESS = 1;//提现状态 成功
    public static final int WITHDRAW_STATUS_FAIL = 2;//提现状态 失败

    @JsonProperty("cash_unit")
    private String cashUnit;
    @JsonProperty("cash_amount_to")
    private String cashAmountTo;
    @JsonProperty("status")
    private String status;
    @JsonProperty("cash_amount_total")
    private String cashAmountTotal;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("status_str")
    private String status_str;
    @JsonProperty("pic")
    private String pic;
    @JsonProperty("amount")
    private String amount;
    /**
     * This is a primitive, so it stays false when the key is absent.
     */
    @JsonProperty("is_income")
    private boolean is_income;
    @JsonProperty("body")
    private String body;
    @JsonProperty("title")
    private String title;
    @JsonProperty("channel")
    private String channel;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean is_income() {
        return is_income;
    }

    public void setIs_income(boolean is_income) {
        this.is_income = is_income;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCashAmountTo() {
        return cashAmountTo;
    }

    public void setCashAmountTo(String cashAmountTo) {
        this.cashAmountTo = cashAmountTo;
    }

    public String getCashAmountTotal() {
        return cashAmountTotal;
    }

    public void setCashAmountTotal(String cashAmountTotal) {
        this.cashAmountTotal = cashAmountTotal;
    }

    public String getCashUnit() {
        return cashUnit;
    }

    public void setCashUnit(String cashUnit) {
        this.cashUnit = cashUnit;
    }

    /**
     * The result starts as processing and changes only on an exact match. Any other code,
     * including a null status, therefore gives WITHDRAW_STATUS_ING. For example, "31" gives 1,
     * "32" or "33" gives 2, and "30" gives 0. Calling equals on the constant rather than on status
     * means a null status cannot throw.
     */
    public int getWithdrawStatus() {
        int withDrawStatus = WITHDRAW_STATUS_ING;
        if (WITHDRAW_COMPLETE.equals(status)) {
            withDrawStatus = WITHDRAW_STATUS_SUCCESS;
        } else if (WITHDRAW_FAIL.equals(status) || WITHDRAW_REJECT.equals(status)) {
            withDrawStatus = WITHDRAW_STATUS_FAIL;
        }

        return withDrawStatus;
    }
}
