/*
 * Stand-in for the store's phone number lookup: the operator / location of a mobile number, through the address
 * SDK; an unknown number answers "".
 */
package com.nd.android.store.mobile;

import com.nd.social.trade.sdk.address.AddressSdkManager;
import com.nd.social.trade.sdk.address.bean.MobileLocation;

import java.util.concurrent.Callable;

import rx.Observable;

public final class MobileLocationHelper {

    private MobileLocationHelper() {
    }

    public static Observable<String> getLocation(final String mobile) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                MobileLocation location = AddressSdkManager.getInstance().getAreaService().getMobileLocation(mobile);
                return location == null || location.getLocation() == null ? "" : location.getLocation();
            }
        });
    }
}
