package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.OrderBodyV2;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVoV2;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's orders of a status type (null: all) (the order gateway's v2 query), a page at a time; the first page
 * of each type is kept to show at once the next time the list opens.
 */
public class GetOrdersListV2Store extends BasePayStore {

    private static final Map<Integer, OrderListVoV2> FIRST_PAGES = Collections.synchronizedMap(new HashMap<Integer, OrderListVoV2>());

    public static GetOrdersListV2Store get() {
        return new GetOrdersListV2Store();
    }

    /** The kept first page of the type; null when none was loaded yet. */
    public Observable<OrderListVoV2> bindList(Integer type) {
        return Observable.just(FIRST_PAGES.get(type));
    }

    public Observable<OrderListVoV2> createOrderStore(final Integer type, final int offset, int limit) {
        OrderBodyV2 body = new OrderBodyV2();
        body.setType(type);
        body.setOffset(offset);
        body.setLimit(limit);
        return getGatewayClientApi().getOrderListv2(body)
                .doOnNext(new Action1<OrderListVoV2>() {
                    @Override
                    public void call(OrderListVoV2 orderListVoV2) {
                        if (offset == 0 && orderListVoV2 != null) {
                            FIRST_PAGES.put(type, orderListVoV2);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
