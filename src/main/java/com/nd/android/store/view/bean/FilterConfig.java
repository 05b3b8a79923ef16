package com.nd.android.store.view.bean;

/**
 * 商品与订单列表的筛选与排序条件；未设置的文字条件为 null、数值条件为 -1，不参与查询
 */
public class FilterConfig {
    private String goodsName;
    private int type = -1;
    private String tag;
    private String currency;
    private double priceStart = -1;
    private double priceEnd = -1;
    private long startTime = -1;
    private long endTime = -1;
    private String isBought;
    private String orderby;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(double priceStart) {
        this.priceStart = priceStart;
    }

    public double getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(double priceEnd) {
        this.priceEnd = priceEnd;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getIsBought() {
        return isBought;
    }

    public void setIsBought(String isBought) {
        this.isBought = isBought;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FilterConfig)) {
            return false;
        }
        FilterConfig other = (FilterConfig) o;
        return same(goodsName, other.goodsName) && type == other.type && same(tag, other.tag)
                && same(currency, other.currency) && priceStart == other.priceStart
                && priceEnd == other.priceEnd && startTime == other.startTime
                && endTime == other.endTime && same(isBought, other.isBought)
                && same(orderby, other.orderby);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{goodsName, type, tag, currency, priceStart, priceEnd,
                startTime, endTime, isBought, orderby});
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
