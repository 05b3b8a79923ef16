/*
 * A serializable Jackson bean for an order amount in one currency: the paid amount, the old
 * amount, the saved amount and a currency string. All three values are stored as sent, and
 * save_amount is not derived from the other two.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 订单金额（按币种）：实付、原价合计、优惠
 */
public class OrderAmountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The amounts are doubles, so decimal values may carry binary rounding error.
     */
    @JsonProperty("amount")
    private double amount;

    @JsonProperty("old_amount")
    private double oldAmount;

    @JsonProperty("save_amount")
    private double saveAmount;

    @JsonProperty("currency")
    private String currency;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getOldAmount() {
        return oldAmount;
    }

    public void setOldAmount(double oldAmount) {
        this.oldAmount = oldAmount;
    }

    public double getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(double saveAmount) {
        this.saveAmount = saveAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
