/*
 * Cancels and deletes orders through the pay service's ClientApi by order id. Cancel answers with
 * an OrderV2; delete reads no body.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.OrderV2;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Cancelling and deleting an order of the signed-in user on the pay service.
 */
public class OrderV2Store extends BasePayStore {

    public static OrderV2Store get() {
        return new OrderV2Store();
    }

    public Observable<OrderV2> OrderCancelStore(String orderId) {
        return getClientApi().OrderCancel(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A failed delete reaches onError through the module's error handler; success shows only as
     * completion.
     */
    public Observable<Void> OrderDelStore(String orderId) {
        return getClientApi().DelOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
