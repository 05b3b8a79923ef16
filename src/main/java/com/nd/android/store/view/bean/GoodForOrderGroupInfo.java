/*
 * Holds one group of order-page items that share a pickup mode, using the codes from the class
 * comment. It also carries the pickup points all items in the group accept. GoodsOrderListView
 * reads the mode to pick its starting pickup choice and reads the list to filter the last-used
 * pickup point.
 */
package com.nd.android.store.view.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 下单页的一组商品：同一种提货方式（0 快递，1 自提，2 快递或自提），自提组带组内商品共有的自提点
 */
public class GoodForOrderGroupInfo implements Serializable {
    private String groupId;
    private int pickupType;
    private List<GoodForOrderInfo> goodForOrderInfoList;
    /**
     * Ids of pickup points the whole group accepts. When null,
     * GoodsOrderListView.setSelfTakesLastInfo accepts any last-used point; otherwise the point's
     * id must appear here.
     */
    private List<String> selfIds;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public List<GoodForOrderInfo> getGoodForOrderInfoList() {
        return goodForOrderInfoList;
    }

    public void setGoodForOrderInfoList(List<GoodForOrderInfo> goodForOrderInfoList) {
        this.goodForOrderInfoList = goodForOrderInfoList;
    }

    public List<String> getSelfIds() {
        return selfIds;
    }

    public void setSelfIds(List<String> selfIds) {
        this.selfIds = selfIds;
    }
}
