/*
 * Fetches the multi-order detail by order number through the gateway API from BasePayStore rather
 * than the ClientApi, turning a null response item into an EmptyDataException error.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.WalletOrderVo;
import com.nd.hy.android.elearning.paycomponent.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.functions.Action1;

public class GetOrdersDetailListStore extends BasePayStore {

    /**
     * Returns a new store on every call; no instance is shared.
     */
    public static GetOrdersDetailListStore get() {
        return new GetOrdersDetailListStore();
    }
    public Observable<WalletOrderVo> getOrdersDetailList(String order_no)
    {
        return getGatewayClientApi().getOrderDetailList(order_no)
               .doOnNext(new Action1<WalletOrderVo>() {
                   @Override
                   public void call(WalletOrderVo walletOrderVo) {
                       if(walletOrderVo==null)
                           throw new EmptyDataException();
                   }
               });
    }
}
