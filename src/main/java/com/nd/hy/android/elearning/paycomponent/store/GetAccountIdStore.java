/*
 * Fetches the account from the pay service and turns a null body into an EmptyDataException, which
 * RxJava passes to the subscriber's onError instead of emitting null. The check runs after the
 * proxy's main-thread observeOn, so it executes on the main thread.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.AccountVo;
import com.nd.hy.android.elearning.paycomponent.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's pay account, the source a payment is made for.
 */
public class GetAccountIdStore extends BasePayStore {

    public static GetAccountIdStore get() {
        return new GetAccountIdStore();
    }

    public Observable<AccountVo> getAccountIdStore() {
        return getClientApi().getAccountId()
                .doOnNext(new Action1<AccountVo>() {
                    @Override
                    public void call(AccountVo accountVo) {
                        // Without this throw, a null answer would reach onNext; throwing here ends
                        // the stream with an error.
                        if (accountVo == null) {
                            throw new EmptyDataException();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
