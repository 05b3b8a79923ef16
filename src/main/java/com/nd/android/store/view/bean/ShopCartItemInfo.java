/*
 * One row of the shopping cart list, tagged by an int type using the codes in the class comment.
 * Item rows carry a CartInfo, and a selected flag records the row's checked state. Every field is
 * a plain value with a getter and a setter.
 */
package com.nd.android.store.view.bean;

import com.nd.android.storesdk.bean.cart.CartInfo;

import java.io.Serializable;

/**
 * 购物车列表的一行：type 3 店铺标题，4 清除失效商品按钮，其他为商品（2 可购买，1 已失效）
 */
public class ShopCartItemInfo implements Serializable {
    private int type;
    private CartInfo cartInfo;
    private String title;
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CartInfo getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(CartInfo cartInfo) {
        this.cartInfo = cartInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
