// Stand-in for the payment module's coin provider (com.nd.sdp.component.payment:coin): the name of the e-money
// ("emoneyname"); balances are the wallet's (the wallet component's coin provider), so none is answered here.
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Collections;
import java.util.List;

public class PaymentCoinProvider extends KvDataProviderBase {

    private final Context context;

    public PaymentCoinProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getProviderName() {
        return "com.nd.sdp.component.payment:coin";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList("emoneyname");
    }

    @Override
    public String getString(String key) {
        return "emoneyname".equals(key) ? context.getString(R.string.module_ndpayment_emoney_name) : null;
    }

    @Override
    public Integer getInt(String key) {
        return null;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }
}
