/*
 * Header of one combined promotion in the cart, grouping the goods lines that carry the same
 * combine_promotion_id. It carries the grades of the promotion and the summed price of its checked
 * goods, so a page can show how far the selection is from the next reduction. All fields have
 * setters, so a header can be built or updated locally as well as read.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * The header row of a combined promotion in the cart: its group, kind, id, grades and the total of its selected goods.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShoppingCartCombinePromotionInfo {

    @JsonProperty("sales_promotion_group_id")
    private String salesPromotionGroupId;

    @JsonProperty("sales_sub_type")
    private int salesSubType;

    /**
     * Matches Goods.getCombinePromotionId on the lines under this header.
     */
    @JsonProperty("combine_promotion_id")
    private String combinePromotionId;

    /**
     * Compared against the grades: with grades of 100 off 10 and 200 off 30, a total of 150
     * reaches only the first, so 10 is taken off.
     */
    @JsonProperty("selected_goods_total_price")
    private float selectedGoodsTotalPrice;

    /**
     * Null when the key is absent; each grade gives a full amount and the reduction from that
     * amount on.
     */
    @JsonProperty("grads_list")
    private List<SalesConfig.Grads> gradsList;

    public String getSalesPromotionGroupId() {
        return salesPromotionGroupId;
    }

    public void setSalesPromotionGroupId(String salesPromotionGroupId) {
        this.salesPromotionGroupId = salesPromotionGroupId;
    }

    public int getSalesSubType() {
        return salesSubType;
    }

    public void setSalesSubType(int salesSubType) {
        this.salesSubType = salesSubType;
    }

    public String getCombinePromotionId() {
        return combinePromotionId;
    }

    public void setCombinePromotionId(String combinePromotionId) {
        this.combinePromotionId = combinePromotionId;
    }

    public float getSelectedGoodsTotalPrice() {
        return selectedGoodsTotalPrice;
    }

    public void setSelectedGoodsTotalPrice(float selectedGoodsTotalPrice) {
        this.selectedGoodsTotalPrice = selectedGoodsTotalPrice;
    }

    public List<SalesConfig.Grads> getGradsList() {
        return gradsList;
    }

    public void setGradsList(List<SalesConfig.Grads> gradsList) {
        this.gradsList = gradsList;
    }
}
