/*
 * Mutable holder with public fields and no methods or validation.
 */
package com.nd.android.u.tast.lottery.dataStructure;

/**
 * 奖品列表中的一项：名称、图片与中奖人数
 */
public class PrizeItem {
    public String name;
    public String imageId;
    public int winnerCount;
}
