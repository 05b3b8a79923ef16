/*
 * Runs shopping cart operations by forwarding each call, with its arguments unchanged, to one
 * ShoppingCartDao created with the service. The DAO's result is returned as is. Edits and adds
 * return one CartInfo, while listing, removal and the disabled-cart calls return a CartList.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.cart.CartIdListInfo;
import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
import com.nd.android.storesdk.dao.ShoppingCartDao;
import com.nd.android.storesdk.service.IShoppingCartService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 购物车相关服务接口实现类
 */
public class ShoppingCartService implements IShoppingCartService{

    private ShoppingCartDao mShoppingCartDao = new ShoppingCartDao();

    public ShoppingCartService() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only refers to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CartList getMyCartList() throws DaoException{
        return mShoppingCartDao.getMyCartList();
    }

    @Override
    public CartInfo modifyCartQuantity(String cartId, int quantity) throws DaoException{
        return mShoppingCartDao.modifyCartQuantity(cartId, quantity);
    }

    @Override
    public CartInfo modifyCart(String cartId, int skuId, int quantity) throws DaoException{
        // Changes sku and quantity in one call, whereas modifyCartQuantity and modifyCartSku each
        // change only one of them.
        return mShoppingCartDao.modifyCart(cartId, skuId, quantity);
    }

    @Override
    public CartInfo modifyCartSku(String cartId, int skuId) throws DaoException{
       return mShoppingCartDao.modifyCartSku(cartId, skuId);
    }

    @Override
    public CartList removeCartGoods(List<String> cartIdList) throws DaoException{
        return mShoppingCartDao.removeCartGoods(cartIdList);
    }

    @Override
    public CartInfo addCartGoods(String goodsId, int quantity, int skuId) throws DaoException{
        // The argument order here is goods id, quantity, then sku, unlike modifyCart, which takes
        // sku before quantity.
        return mShoppingCartDao.addCartGoods(goodsId, quantity, skuId);
    }

    @Override
    public int getCartGoodsSize() throws DaoException{
        return mShoppingCartDao.getCartGoodsSize();
    }

    @Override
    public CartList deleteMyDisableCarts() throws DaoException {
        return mShoppingCartDao.deleteMyDisableCarts();
    }

    @Override
    public CartList getMyDisableCarts() throws DaoException {
        return mShoppingCartDao.getMyDisableCarts();
    }

    @Override
    public CartIdListInfo getCartIdListInfo(CartIdListInfo ids) throws DaoException {
        // Takes and returns a CartIdListInfo, and the passed object goes to the DAO as is.
        return mShoppingCartDao.getCartIdListInfo(ids);
    }

}
