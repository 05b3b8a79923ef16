/*
 * One order of the v2 list with everything the order pages show and what paying it needs. Being
 * Serializable, and its snapshot list made of Serializable elements, the whole order can be passed
 * along as a serialized object. Money arrives both as numbers and as preformatted display strings.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An order: id, number, status, time, pay channel, amounts, its goods and the payment voucher to hand the payment service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderListItemVoV2 implements Serializable {

    /**
     * Fixed id keeps the serialized form stable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("order_no")
    private String orderNo;

    /**
     * Numeric status code; its meanings are not defined in this class.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("pay_channel")
    private String payChannel;

    /**
     * The only numeric money field; the other amounts come only as display strings.
     */
    @JsonProperty("promotion_amount")
    private double promotionAmount;

    @JsonProperty("display_amount")
    private String displayAmount;

    @JsonProperty("display_promotion_amount")
    private String displayPromotionAmount;

    @JsonProperty("display_settlement_amount")
    private String displaySettlementAmount;

    /**
     * Null when the key is absent, not an empty list.
     */
    @JsonProperty("goods_snapshot_list")
    private List<GoodsSnapshotVo> goodsSnapshotList;

    /**
     * Kept as an untyped map so it can be handed on to the payment service whole, without this
     * class knowing its keys.
     */
    @JsonProperty("voucher")
    private Map<String, Object> voucher;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public double getPromotionAmount() {
        return promotionAmount;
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

    public List<GoodsSnapshotVo> getGoodsSnapshotList() {
        return goodsSnapshotList;
    }

    public Map<String, Object> getVoucher() {
        return voucher;
    }
}
