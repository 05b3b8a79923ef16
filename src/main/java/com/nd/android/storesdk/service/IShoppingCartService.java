/*
 * Declares the cart operations: reading the cart and its disabled entries, changing the quantity,
 * SKU or both of one entry by cart id, adding goods with quantity and SKU, removing entries by a
 * list of cart ids, deleting disabled entries, and counting.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.cart.CartIdListInfo;
import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
import com.nd.android.storesdk.dao.ShoppingCartDao;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * 购物车相关服务接口
 */
public interface IShoppingCartService {
    CartList getMyCartList() throws DaoException;

    CartInfo modifyCartQuantity(String cartId, int quantity) throws DaoException;

    CartInfo modifyCart(String cartId, int skuId, int quantity) throws DaoException;

    CartInfo modifyCartSku(String cartId, int skuId) throws DaoException;

    CartList removeCartGoods(List<String> cartIdList) throws DaoException;

    CartInfo addCartGoods(String goodsId, int quantity, int skuId) throws DaoException;

    /**
     * Returns the count as a bare int.
     */
    int getCartGoodsSize() throws DaoException;

    CartList deleteMyDisableCarts() throws DaoException;

    CartList getMyDisableCarts() throws DaoException;

    CartIdListInfo getCartIdListInfo(CartIdListInfo ids) throws DaoException;
}
