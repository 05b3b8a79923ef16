// Stand-in for the payment module's provider of supported pay channels: answers, for a criteria key (JSON with the
// asking "source_component_id"), the channels that other components registered through the
// "payment_event_reg_pay_channel" event (PayChannelRegHandler) as {"channels":[...], "data":[...]}, returned and
// told to the key's observers.
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.sdp.android.ndpayment.PayChannelRegHandler;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class PaymentChannelProvider extends KvDataProviderBase {

    public PaymentChannelProvider(Context context) {
    }

    @Override
    public String getProviderName() {
        return "com.nd.sdp.component.payment:support_payment_channel";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.emptyList();
    }

    @Override
    public String getString(String key) {
        String source = null;
        try {
            source = new JSONObject(key).optString("source_component_id");
        } catch (JSONException notJson) {
            // criteria without a source: every channel
        }
        String channels = PayChannelRegHandler.channelsJson(source);
        // observers of the key are told too (readers that wait for the answer)
        notifyChange(key, channels);
        return channels;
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
