/*
 * Each method forwards to a CartClientApi that BasePayStore builds anew on every call, and returns
 * the Retrofit Observable, which sends nothing until someone subscribes. Subscription starts on
 * the io scheduler and results are observed on the main thread. Add and delete answer with a
 * ShoppingCartMashUpInfo, the same type as getCarts.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.CartSkuParam;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartSelectedGoods;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's shopping cart of the cart gateway: read it, put skus into it or take them out, what selected skus
 * come to (answered on the main thread).
 */
public class CartStore extends BasePayStore {

    /**
     * Returns a new store each time; the store holds no state, so any instance serves the same.
     */
    public static CartStore get() {
        return new CartStore();
    }

    public Observable<ShoppingCartMashUpInfo> getCarts() {
        return getCartClientApi().getCarts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShoppingCartMashUpInfo> addShoppingCart(List<CartSkuParam> cartSkuParams) {
        return getCartClientApi().addShoppingCart(cartSkuParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShoppingCartMashUpInfo> deleteShoppingCartGoods(List<String> skuIds) {
        return getCartClientApi().deleteShoppingCartGoods(skuIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The sku ids travel in the POST body, not the query; an empty list is sent as it is.
     */
    public Observable<ShoppingCartSelectedGoods> calculate(List<String> skuIds) {
        return getCartClientApi().calculate(skuIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
