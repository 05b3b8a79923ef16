/*
 * Queries an order's latest status through ClientApi in two forms, returning PayOrder for the
 * first API and WalletOrderStatusVo for V2. Both wrap the call in a doOnNext check, so a null item
 * fails the stream with EmptyDataException instead of reaching onNext.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.PayOrder;
import com.nd.hy.android.elearning.paycomponent.module.WalletOrderStatusVo;
import com.nd.hy.android.elearning.paycomponent.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.functions.Action1;

/**
 * <p>文件描述：查询订单最新状态</p>
 */
public class GetOrdersLatestStatus extends BasePayStore {

    /**
     * Each call creates a separate store.
     */
    public static GetOrdersLatestStatus get() {
        return new GetOrdersLatestStatus();
    }
    /**
     * 查询订单最新状态
     */
    public Observable<PayOrder> getOrdersLateStatus(String orderId)
    {
        return getClientApi().getOrdersLateStatus(orderId)
               .doOnNext(new Action1<PayOrder>() {
                   @Override
                   public void call(PayOrder payOrder) {
                       // RxJava routes the exception thrown here to the subscriber's onError;
                       // non-null items pass through unchanged.
                       if(payOrder ==null)
                           throw new EmptyDataException();
                   }
               });
    }

    /**
     * 查询订单最新状态（V2）
     */
    public Observable<WalletOrderStatusVo> getOrdersLateStatusV2(String orderID)
    {
        return getClientApi().getOrdersLateStatusV2(orderID)
               .doOnNext(new Action1<WalletOrderStatusVo>() {
                   @Override
                   public void call(WalletOrderStatusVo walletOrderStatusVo) {
                       if (walletOrderStatusVo == null) {
                           throw new EmptyDataException();
                       }
                   }
               });
    }

}
