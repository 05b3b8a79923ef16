/*
 * Asks the gateway's order-detail call for one order id and passes its OrderListItemVoV2 on. A
 * null answer is thrown as EmptyDataException and reaches the subscriber as onError, so onNext
 * only sees a non-null order.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVoV2;
import com.nd.hy.android.elearning.paycomponent.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * An order of the signed-in user, from the order gateway.
 */
public class GetOrdersDetailStore extends BasePayStore {

    public static GetOrdersDetailStore get() {
        return new GetOrdersDetailStore();
    }

    /**
     * Subscription starts on the io scheduler; the null check itself runs on the main thread
     * because the API proxy already observes there.
     */
    public Observable<OrderListItemVoV2> getOrdersDetail(String orderId) {
        return getGatewayClientApi().getOrderDetail(orderId)
                .doOnNext(new Action1<OrderListItemVoV2>() {
                    @Override
                    public void call(OrderListItemVoV2 orderListItemVoV2) {
                        if (orderListItemVoV2 == null) {
                            throw new EmptyDataException();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
