// Stand-in for the payment module's protocol provider ("com.nd.sdp.component.payment:protocol"):
// the app signs no payment protocol here, so every protocol code answers nothing (no protocol row).
package com.nd.sdp.android.ndpayment.provider;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Collections;
import java.util.List;

public class PaymentProtocolProvider extends KvDataProviderBase {

    @Override
    public String getProviderName() {
        return "com.nd.sdp.component.payment:protocol";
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
