/*
 * Declares Retrofit endpoints of the unified order gateway. Each method returns an RxJava
 * Observable that emits the converted response once subscribed. Relative paths resolve against the
 * endpoint of whichever RestAdapter builds the proxy, and braced path segments are filled from the
 * matching @Path argument.
 */
package com.nd.hy.android.elearning.paycomponent.request;

import com.nd.hy.android.elearning.paycomponent.module.OrderBodyV2;
import com.nd.hy.android.elearning.paycomponent.module.OrderForCreateVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVoV2;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVoV2;
import com.nd.hy.android.elearning.paycomponent.module.OrderResultVo;
import com.nd.hy.android.elearning.paycomponent.module.WalletOrderVo;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * <p>文件描述：统一下单网关接口</p>
 */
public interface GatewayClientApi {

    /**
     * Query parameter names used by the page and size arguments of getOrderList.
     */
    String PAGE = "page";
    String SIZE = "size";

    @POST("/v1/orders")

    Observable<OrderResultVo> createOrder(@Body OrderForCreateVo orderVoForCreate);

    @GET("/v1/orders/mine")
    Observable<OrderListVo> getOrderList(@Query(PAGE) int page, @Query(SIZE) int size);

    @GET("/v2/orders/{order_id}")
    Observable<OrderListItemVoV2> getOrderDetail(@Path("order_id") String order_id);

    /**
     * The v2 list sends its criteria as a POST body object instead of as query parameters.
     */
    @POST("/v2/order/actions/query_current_user_orders")
    Observable<OrderListVoV2> getOrderListv2(@Body OrderBodyV2 orderBodyV2);

    //查询订单列表
    @GET("/v2/multi_orders/{order_no}")
    Observable<WalletOrderVo> getOrderDetailList(@Path("order_no") String order_no);


}
