package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.OrderListVo;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's orders (the order gateway's v1 list), a page at a time; the first page is kept to show at
 * once the next time the list opens.
 */
public class GetOrdersListStore extends BasePayStore {

    private static volatile OrderListVo sFirstPage;

    public static GetOrdersListStore get() {
        return new GetOrdersListStore();
    }

    /** The kept first page; null when none was loaded yet. */
    public Observable<OrderListVo> bindList() {
        return Observable.just(sFirstPage);
    }

    public Observable<OrderListVo> createOrderStore(final int pageIndex, int pageSize) {
        return getGatewayClientApi().getOrderList(pageIndex, pageSize)
                .doOnNext(new Action1<OrderListVo>() {
                    @Override
                    public void call(OrderListVo orderListVo) {
                        if (pageIndex == 0 && orderListVo != null) {
                            sFirstPage = orderListVo;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
