// Stand-in for the payment module's currency provider ("com.nd.sdp.component.payment:currency"):
// answers the currencies this app pays in, {"currencies":[{"code":..,"name":..}]}.
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class PaymentCoinUnitProvider extends KvDataProviderBase {

    private final Context context;

    public PaymentCoinUnitProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getProviderName() {
        return "com.nd.sdp.component.payment:currency";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.emptyList();
    }

    @Override
    public String getString(String key) {
        try {
            JSONArray currencies = new JSONArray();
            currencies.put(new JSONObject().put("code", "CHANNEL_EMONEY")
                    .put("name", context.getString(R.string.module_ndpayment_emoney_name)));
            currencies.put(new JSONObject().put("code", "CHANNEL_CASH")
                    .put("name", context.getString(R.string.module_ndpayment_cash_name)));
            return new JSONObject().put("currencies", currencies).toString();
        } catch (JSONException e) {
            return null;
        }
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
