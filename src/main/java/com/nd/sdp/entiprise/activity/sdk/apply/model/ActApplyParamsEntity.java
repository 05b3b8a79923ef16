/*
 * Holds the body of an apply or edit request: the activity id, the user id and a map of extra form
 * fields. The string overload of setModel_fields parses JSON into that map and replaces every
 * value with its string form.
 */
package com.nd.sdp.entiprise.activity.sdk.apply.model;

import android.util.Log;

import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class ActApplyParamsEntity {
    private String activity_id;
    private long uid;
    private Map<String, Object> model_fields;

    public ActApplyParamsEntity() {
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Map<String, Object> getModel_fields() {
        return model_fields;
    }

    public void setModel_fields(Map<String, Object> model_fields) {
        this.model_fields = model_fields;
    }

    /**
     * If parsing throws, the error is only logged and model_fields becomes null, which drops any
     * map set before. A JSON null value turns into the text "null" through String.valueOf.
     */
    public void setModel_fields(String jsonValue) {
        Map<String, Object> tmpMap = null;
        try {
            tmpMap = JsonUtils.json2map(jsonValue);
        } catch (IOException e) {
            Log.e("ActApplyParamsEntity", e.getMessage(), e);
        }
        if (tmpMap != null && !tmpMap.isEmpty()) {
            Iterator<String> iterator = tmpMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key  = iterator.next().toString();
                Object obj = tmpMap.get(key);
                // Only existing keys are overwritten, so the key set being iterated neither gains
                // nor loses entries.
                tmpMap.put(key, String.valueOf(obj));
            }
        }
        this.model_fields = tmpMap;
    }

}
