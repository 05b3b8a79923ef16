/*
 * Forwards the sales id to SalesClientApi.getPromotionAct, subscribes on io and delivers on the
 * main thread. The answer passes through unchanged, with no null check.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.PromotionAct;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A sales promotion of the sales gateway.
 */
public class PromotionActStore extends BasePayStore {

    public static PromotionActStore get() {
        return new PromotionActStore();
    }

    public Observable<PromotionAct> getPromotionAct(String salesId) {
        return getSalesClientApi().getPromotionAct(salesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
