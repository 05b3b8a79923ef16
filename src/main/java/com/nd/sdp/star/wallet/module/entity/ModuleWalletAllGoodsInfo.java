/*
 * Response of the goods list, bound by Jackson through the annotated fields; unknown keys are
 * skipped and there are no setters.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 充值商品列表；obj 是所充货币的名称（可含 ${nd_emoney_name}）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleWalletAllGoodsInfo {

    /**
     * Starts as an empty array, so a reply without "rows" still gives a non-null array to loop
     * over.
     */
    @JsonProperty("rows")
    private ModuleWalletGoodInfo[] rows = new ModuleWalletGoodInfo[0];
    @JsonProperty("obj")
    private String obj = "";

    public ModuleWalletGoodInfo[] getRows() {
        return rows;
    }

    public String getObj() {
        return obj;
    }
}
