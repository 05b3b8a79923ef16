package com.nd.module_collections.sdk.operator;

import android.content.Context;
import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.JsonUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards favorites as IM messages: each favorite becomes a message (content_type, content,
 * source) and the list goes to the IM's forward event, which lets the user pick the receivers.
 */
public final class FavoriteForwardOperator {
    private static final String TAG = "FavoriteForwardOperator";
    /** The IM component's event that forwards messages of other modules. */
    public static final String EVENT_IMS_MESSAGE_FORWARD = "event_ims_message_forward";

    private FavoriteForwardOperator() {
    }

    public static JSONObject buildForwardInfoInJson(Context context, Favorite favorite) {
        JSONObject message = new JSONObject();
        try {
            message.put("content_type", favorite.content_type);
            String content = favorite.content == null ? null : JsonUtil.toJson(favorite.content);
            message.put("content", content == null ? new JSONObject() : new JSONObject(content));
            message.put("source", favorite.source);
        } catch (JSONException e) {
            Log.w(TAG, "buildForwardInfoInJson", e);
        }
        return message;
    }

    /** messagesJson: a JSON array of the messages. */
    public static void forwardImsMessage(Context context, String messagesJson) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("message", messagesJson);
        AppFactory.instance().triggerEvent(context, EVENT_IMS_MESSAGE_FORWARD, param);
    }
}
