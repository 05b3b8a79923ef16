/*
 * Implements ClientApi on top of BaseMockData, taking an Android Context that is handed straight
 * to the superclass. The @Body and @Path annotations on the parameters are copied from the
 * interface signatures; Retrofit reads annotations only from the interface it proxies, so here
 * they have no effect.
 */
package com.nd.hy.android.elearning.paycomponent.request.mock;

import android.content.Context;

import com.nd.hy.android.elearning.paycomponent.module.AccountVo;
import com.nd.hy.android.elearning.paycomponent.module.CreateOrderParams;
import com.nd.hy.android.elearning.paycomponent.module.MultiOrderResultVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderForCreateVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderResultVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderV2;
import com.nd.hy.android.elearning.paycomponent.module.PayOrder;
import com.nd.hy.android.elearning.paycomponent.module.WalletOrderStatusVo;
import com.nd.hy.android.elearning.paycomponent.request.ClientApi;

import retrofit.http.Body;
import retrofit.http.Path;

import rx.Observable;

/**
 * 临时的假数据，用于测试支付流程
 */
public class MockClientApi extends BaseMockData implements ClientApi {

    public MockClientApi(Context ctx) {
        super(ctx);
    }

    @Override
    public Observable<OrderResultVo> createOrder(@Body OrderForCreateVo orderForCreateVo) {
        return null;
    }

    @Override
    public Observable<PayOrder> getOrdersLateStatus(@Path("order_id") String orderId) {
        return null;
    }

    @Override
    public Observable<OrderV2> OrderCancel(@Path("order_id") String orderId) {
        return null;
    }

    @Override
    public Observable<Void> DelOrder(@Path("order_id") String orderId) {
        return null;
    }

    @Override
    public Observable<AccountVo> getAccountId() {
        return null;
    }

    @Override
    public Observable<MultiOrderResultVo> createOrderByV2Api(@Body CreateOrderParams orderParams) {
        return null;
    }

    @Override
    public Observable<WalletOrderStatusVo> getOrdersLateStatusV2(@Path("order_id") String orderId) {
        return null;
    }
}
