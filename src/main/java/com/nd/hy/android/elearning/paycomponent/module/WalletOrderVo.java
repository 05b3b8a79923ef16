/*
 * A multi order as Jackson reads it: one order number over a list of per-order details, with the
 * totals kept as strings the server formats rather than as numbers.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * A multi order: its orders and the amounts to pay in all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletOrderVo {

    @JsonProperty("order_no")
    private String orderNo;

    /**
     * Each entry is one order inside this multi order; null when the key is absent.
     */
    @JsonProperty("order_detail_list")
    private List<OrderListItemVoV2> orderDetailList;

    /**
     * The amounts are text as sent; this class does no arithmetic on them.
     */
    @JsonProperty("display_amount")
    private String displayAmount;

    @JsonProperty("display_promotion_amount")
    private String displayPromotionAmount;

    @JsonProperty("display_settlement_amount")
    private String displaySettlementAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public List<OrderListItemVoV2> getOrderDetailList() {
        return orderDetailList;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public String getDisplayPromotionAmount() {
        return displayPromotionAmount;
    }

    public String getDisplaySettlementAmount() {
        return displaySettlementAmount;
    }
}
