/*
 * A StoreListBean whose items are CartInfo entries.
 */
package com.nd.android.storesdk.bean.cart;

import com.nd.android.storesdk.bean.common.StoreListBean;

/**
 * 购物车商品列表
 */
public class CartList extends StoreListBean<CartInfo> {

    private static final long serialVersionUID = 1L;
}
