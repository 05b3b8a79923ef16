// Stand-in for the payment module's e-money provider (the maker's wallet SDK is not here): the
// coin's name and the balances it was told (upDate); a balance nobody set is 0, as the wallet
// server (a billing service) is not rebuilt.
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentCoinProvider extends KvDataProviderBase {

    private final Context context;
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public PaymentCoinProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getProviderName() {
        return "com.nd.sdp.component.wallet:coin";
    }

    @Override
    public List<String> getProviderFilter() {
        return Arrays.asList("emoneyname", "emoneybalance");
    }

    @Override
    public String getString(String key) {
        if ("emoneyname".equals(key)) {
            return context.getString(R.string.module_ndpayment_emoney_name);
        }
        String value = values.get(key);
        return value == null ? "0" : value;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return Integer.valueOf(getString(key));
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return Long.valueOf(getString(key));
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return Float.valueOf(getString(key));
    }

    @Override
    public void upDate(String key, String value) {
        values.put(key, value);
        notifyChange(key, value);
    }
}
