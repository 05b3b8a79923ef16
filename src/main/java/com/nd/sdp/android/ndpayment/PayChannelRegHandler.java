package com.nd.sdp.android.ndpayment;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pay channels that other components register with the event "payment_event_reg_pay_channel"
 * (payment_channel, channel_name, channel_pic_enable, channel_pic_disable, source_component_id of the
 * registering component); the channel provider offers them to the pay channel selectors, each component's own
 * channel to the others.
 */
public final class PayChannelRegHandler {

    private static final Map<String, JSONObject> CHANNELS = new LinkedHashMap<>();

    private PayChannelRegHandler() {
    }

    public static void handle(MapScriptable param) {
        Object channel = param.get("payment_channel");
        if (channel == null) {
            return;
        }
        JSONObject item = new JSONObject();
        try {
            item.put("payment_channel", channel.toString());
            for (String key : new String[]{"channel_name", "channel_pic_enable", "channel_pic_disable",
                    "source_component_id"}) {
                if (param.get(key) != null) {
                    item.put(key, param.get(key).toString());
                }
            }
        } catch (JSONException e) {
            return;
        }
        synchronized (CHANNELS) {
            CHANNELS.put(channel.toString(), item);
        }
    }

    /**
     * @return the channels registered by components other than sourceComponentId as {"channels":[...], "data":[...]}
     */
    public static String channelsJson(String sourceComponentId) {
        JSONArray array = new JSONArray();
        // the same channels as "data" rows with every field given, for readers that read them so
        JSONArray data = new JSONArray();
        try {
            synchronized (CHANNELS) {
                for (JSONObject item : CHANNELS.values()) {
                    if (item.optString("source_component_id").equals(sourceComponentId)) {
                        continue;
                    }
                    array.put(item);
                    data.put(new JSONObject().put("payment_channel", item.optString("payment_channel"))
                            .put("channel_name", item.optString("channel_name"))
                            .put("channel_pic_enable", item.optString("channel_pic_enable")));
                }
            }
            return new JSONObject().put("channels", array).put("data", data).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
