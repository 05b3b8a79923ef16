/*
 * Reads the current user's gold and point balances from the wallet's key-value data provider.
 * Results come either synchronously through a callback or as an RxJava Observable of the gold
 * balance subscribed on the io scheduler. Both paths go through readBalance, which turns a missing
 * provider or an unparseable value into 0.
 */
package com.nd.android.store.businiss;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 当前用户的金币与积分余额（钱包组件的数据提供者 com.nd.sdp.component.wallet:coin）
 */
public class BalanceManager {

    private static final String WALLET_COIN_PROVIDER = "com.nd.sdp.component.wallet:coin";
    private static final String KEY_GOLD = "emoneybalance";
    private static final String KEY_POINT = "pointbalance";

    private static final BalanceManager INSTANCE = new BalanceManager();

    /**
     * 余额回调
     */
    public interface BalanceCallBack {
        void onGetbalance(int gold, int point);
    }

    private BalanceManager() {
    }

    public static BalanceManager getInstance() {
        return INSTANCE;
    }

    /**
     * 取余额并交给回调；钱包组件不存在时余额为 0
     */
    public void getBalanceInfo(BalanceCallBack callBack) {
        if (callBack != null) {
            // Both lookups run on the caller's thread before the callback is invoked.
            callBack.onGetbalance(readBalance(KEY_GOLD), readBalance(KEY_POINT));
        }
    }

    /**
     * 在后台线程取金币余额
     */
    public Observable<Integer> getGoldObservable() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Runs on an io scheduler thread once the Observable is subscribed.
                return readBalance(KEY_GOLD);
            }
        }).subscribeOn(Schedulers.io());
    }

    private int readBalance(String key) {
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(WALLET_COIN_PROVIDER);
        // When the wallet provider is absent, every balance reads as 0.
        if (provider == null) {
            return 0;
        }
        try {
            // The value is parsed as a float and truncated toward zero, so "12.9" gives 12. A null
            // or non-numeric string throws a RuntimeException, which is caught below.
            return (int) Float.parseFloat(provider.getString(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
