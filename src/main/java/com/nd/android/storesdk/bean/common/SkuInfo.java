/*
 * A serializable Jackson bean for one SKU: an int id, a list of AttributeInfo name/value pairs, a
 * list of PriceInfo entries and an inventory count.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品的一个规格（SKU）：属性、价格、库存
 */
public class SkuInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private int id;

    @JsonProperty("attributes")
    private ArrayList<AttributeInfo> attributes;

    /**
     * The price is a list rather than a single number. A missing key leaves it null.
     */
    @JsonProperty("price")
    private ArrayList<PriceInfo> price;

    /**
     * The inventory count is an int, and an absent key leaves 0.
     */
    @JsonProperty("inventory")
    private int inventory;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<AttributeInfo> getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayList<AttributeInfo> attributes) {
        this.attributes = attributes;
    }

    public ArrayList<PriceInfo> getPrice() {
        return price;
    }

    public void setPrice(ArrayList<PriceInfo> price) {
        this.price = price;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }
}
