/*
 * Extends the order summary with an after-sale flag kept as a raw int.
 * ServiceConstants.getAftersaleFlag can turn it into the AFTERSALE_FLAG enum.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 订单详情
 */
public class OrderDetail extends OrderSummary {

    private static final long serialVersionUID = 1L;

    @JsonProperty("aftersale_flag")
    private int aftersaleFlag;

    public int getAftersaleFlag() {
        return aftersaleFlag;
    }

    public void setAftersaleFlag(int aftersaleFlag) {
        this.aftersaleFlag = aftersaleFlag;
    }
}
