/*
 * Reads the goods gateway's cmp answer for a sku id and raises a null body as EmptyDataException
 * through onError. It subscribes on io and delivers on the main thread.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.CmpVo;
import com.nd.hy.android.elearning.paycomponent.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The page of what a sku sells (a course), from the goods gateway.
 */
public class GetCourseCmp extends BasePayStore {

    public static GetCourseCmp get() {
        return new GetCourseCmp();
    }

    /**
     * Takes a sku id, whatever the method name says; the id goes into the URL path of getSkuCmp.
     */
    public Observable<CmpVo> getOrdersDetail(String skuId) {
        return getGoodsClientApi().getSkuCmp(skuId)
                .doOnNext(new Action1<CmpVo>() {
                    @Override
                    public void call(CmpVo cmpVo) {
                        if (cmpVo == null) {
                            throw new EmptyDataException();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
