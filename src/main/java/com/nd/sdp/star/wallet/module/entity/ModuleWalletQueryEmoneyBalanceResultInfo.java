/*
 * Balance reply bound by Jackson; items starts as an empty ArrayList, so a reply without "items"
 * still yields a list that callers can iterate without a null check.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户各虚拟币的余额。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleWalletQueryEmoneyBalanceResultInfo {

    @JsonProperty("items")
    private List<EmoneyBalanceItem> items = new ArrayList<>();

    public List<EmoneyBalanceItem> getItems() {
        return items;
    }
}
