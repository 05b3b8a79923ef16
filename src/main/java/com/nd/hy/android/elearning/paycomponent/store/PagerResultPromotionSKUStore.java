package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.PagerResultPromotionSKU;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The skus of a sales promotion, a page at a time (offset counts pages of limit skus).
 */
public class PagerResultPromotionSKUStore extends BasePayStore {

    public static PagerResultPromotionSKUStore get() {
        return new PagerResultPromotionSKUStore();
    }

    public Observable<PagerResultPromotionSKU> getPagerResultPromotionSKU(String salesId, int offset, int limit) {
        return getSalesClientApi().getPromotionSkus(salesId, offset * limit, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
