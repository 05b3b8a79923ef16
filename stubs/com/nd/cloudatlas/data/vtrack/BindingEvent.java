// Stand-in for the visual-tracking binding of the maker's CloudAtlas SDK (com.nd.cloudatlas.data.vtrack), which
// the first commit lacks: an event id bound to a view path of an activity, as the tracking editor defines it.
package com.nd.cloudatlas.data.vtrack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BindingEvent {

    private String eventId;
    private String activity;
    private String path;

    public static BindingEvent fromJSONObject(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        BindingEvent event = new BindingEvent();
        event.eventId = jo.optString("event_id", null);
        event.activity = jo.optString("activity", null);
        event.path = jo.optString("path", null);
        return event;
    }

    public static List<BindingEvent> jsonArray2BindingEventList(JSONArray ja) {
        List<BindingEvent> list = new ArrayList<>();
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                BindingEvent event = fromJSONObject(ja.optJSONObject(i));
                if (event != null && event.eventId != null) {
                    list.add(event);
                }
            }
        }
        return list;
    }

    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.putOpt("event_id", eventId);
            jo.putOpt("activity", activity);
            jo.putOpt("path", path);
        } catch (JSONException e) {
            // keys are constant strings
        }
        return jo;
    }

    public String getEventId() {
        return eventId;
    }

    public String getActivity() {
        return activity;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "BindingEvent" + toJSONObject();
    }
}
