package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.GoodsSkuAvailableToBuyResult;
import com.nd.hy.android.elearning.paycomponent.module.UnitSkuVo;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The goods of the goods gateway: the sku of a unit, whether a sku can be bought (answered on the main thread).
 */
public class GoodsStore extends BasePayStore {

    public static GoodsStore get() {
        return new GoodsStore();
    }

    public Observable<UnitSkuVo> getUnitSku(String unitId) {
        return getGoodsClientApi().getUnitSku(unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GoodsSkuAvailableToBuyResult> getSkuAvailableToBuyResult(String skuId) {
        return getGoodsClientApi().getSkuAvailableToBuyResult(skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
