/*
 * The Retrofit interface of the pay service. BasePayStore builds it on the service_host property
 * and wraps it so every returned Observable is observed on the main thread. The v1 calls handle
 * single orders and the account, and the v2 calls create multi orders and query their status. Each
 * order id is placed into the URL as the order_id path segment.
 */
package com.nd.hy.android.elearning.paycomponent.request;

import com.nd.hy.android.elearning.paycomponent.module.AccountVo;
import com.nd.hy.android.elearning.paycomponent.module.CreateOrderParams;
import com.nd.hy.android.elearning.paycomponent.module.MultiOrderResultVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderForCreateVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderResultVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderV2;
import com.nd.hy.android.elearning.paycomponent.module.PayOrder;
import com.nd.hy.android.elearning.paycomponent.module.WalletOrderStatusVo;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

/**
 * The pay service (elepaycomponent_service_host): orders of the signed-in user, their latest status,
 * cancelling and deleting them, and the user's pay account.
 */
public interface ClientApi {

    @POST("/v1/orders")
    Observable<OrderResultVo> createOrder(@Body OrderForCreateVo orderForCreateVo);

    /**
     * Gives the v1 status of a single order as a PayOrder; multi orders use getOrdersLateStatusV2
     * instead.
     */
    @GET("/v1/orders/{order_id}/latest_status")
    Observable<PayOrder> getOrdersLateStatus(@Path("order_id") String orderId);

    @PUT("/v1/orders/{order_id}/actions/cancel")
    Observable<OrderV2> OrderCancel(@Path("order_id") String orderId);

    /**
     * No body is read back; success and failure show only as completion or onError.
     */
    @DELETE("/v1/orders/{order_id}")
    Observable<Void> DelOrder(@Path("order_id") String orderId);

    @GET("/v1/accounts/mine")
    Observable<AccountVo> getAccountId();

    @POST("/v2/multi_orders")
    Observable<MultiOrderResultVo> createOrderByV2Api(@Body CreateOrderParams orderParams);

    @GET("/v2/multi_orders/{order_id}/latest_status")
    Observable<WalletOrderStatusVo> getOrdersLateStatusV2(@Path("order_id") String orderId);
}
