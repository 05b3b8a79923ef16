/*
 * Order creation store: each call to get() builds a fresh instance, and its methods wrap ClientApi
 * calls from BasePayStore into Observables for the caller to subscribe to. The first-generation
 * create checks the emitted result, while the V2 create returns the API Observable unchanged.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.CreateOrderParams;
import com.nd.hy.android.elearning.paycomponent.module.MultiOrderResultVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderForCreateVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderResultVo;
import com.nd.hy.android.elearning.paycomponent.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.functions.Action1;

public class CreateOrdersStore extends BasePayStore{

    public static CreateOrdersStore get() {
        return new CreateOrdersStore();
    }
    /**
     * 创建订单接口
     */
    public Observable<OrderResultVo> createOrderStore(OrderForCreateVo orderForCreateVo) {
        return getClientApi().createOrder(orderForCreateVo)
                .doOnNext(new Action1<OrderResultVo>() {
                    @Override
                    public void call(OrderResultVo orderResultVo) {
                        // Throwing inside doOnNext makes RxJava deliver the EmptyDataException
                        // through onError, so subscribers see a null order result as an error
                        // rather than as a null item.
                        if (orderResultVo == null)
                            throw new EmptyDataException();
                    }
                });
    }


    /**
     * 创建订单接口（V2）
     */
    public Observable<MultiOrderResultVo> creatOrderByV2Api(CreateOrderParams orderParams){
        return getClientApi().createOrderByV2Api(orderParams);
    }

}
