package com.nd.hy.android.elearning.paycomponent.request;

import com.nd.hy.android.elearning.paycomponent.module.CartSkuParam;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartSelectedGoods;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

import rx.Observable;

/**
 * The shopping cart gateway (elepaycomponent_ecart_gateway_host): the signed-in user's cart, skus put into
 * it or taken out, and what selected skus come to.
 */
public interface CartClientApi {

    @GET("/v1/carts/mine")
    Observable<ShoppingCartMashUpInfo> getCarts();

    @POST("/v1/carts/mine/goods")
    Observable<ShoppingCartMashUpInfo> addShoppingCart(@Body List<CartSkuParam> cartSkuParams);

    @POST("/v1/carts/mine/goods/actions/delete")
    Observable<ShoppingCartMashUpInfo> deleteShoppingCartGoods(@Body List<String> skuIds);

    @POST("/v1/carts/mine/actions/calculate")
    Observable<ShoppingCartSelectedGoods> calculate(@Body List<String> skuIds);
}
