// Stand-in for the payment module's coin exchange provider: exchanging coins is a billing service,
// not rebuilt, so it answers no rate (null) for every key.
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Collections;
import java.util.List;

public class PaymentCoinExchangeProvider extends KvDataProviderBase {

    public PaymentCoinExchangeProvider(Context context) {
    }

    @Override
    public String getProviderName() {
        return "com.nd.sdp.component.payment:coin_exchange";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.emptyList();
    }

    @Override
    public String getString(String key) {
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }
}
