/*
 * Turns a Base64 string into a list of AssistTypeItem. The decoded bytes become a string in the
 * platform default charset, which Gson then parses as a JSON array.
 */
package com.nd.sdp.android.efv.utils;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.android.efv.model.AssistTypeItem;

import java.lang.reflect.Type;
import java.util.List;

public class DecodeUtil {
    public static List<AssistTypeItem> decodeAssistType(String attValue) {
        List<AssistTypeItem> assistItem = null;
        String decode = "";
        try {
            byte[] result = Base64.decode(attValue, Base64.DEFAULT);
            decode = new String(result);
            assistItem = dataToList(decode);
        } catch (Exception e) {
            Log.d("DecodeUtil", e.getMessage());
        }
        return assistItem;
    }

    private static List<AssistTypeItem> dataToList(String attValue) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<AssistTypeItem>>() {
        }.getType();
        List<AssistTypeItem> itemList = gson.fromJson(attValue, type);
        return itemList;
    }
}
