package com.nd.android.weiboui.utils.common;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;

/**
 * The microblog's JSON texts (a secret microblog's cipher and visibility) read into beans and written back.
 */
public final class JsonUtils {

    private static final String TAG = "JsonUtils";
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    /** The bean a JSON text holds, null for an empty or unreadable text. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            Logger.w(TAG, "fromJson " + type.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /** A bean as JSON text, null when it cannot be written. */
    public static String toJson(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            Logger.w(TAG, "toJson: " + e.getMessage());
            return null;
        }
    }
}
