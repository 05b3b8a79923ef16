/*
 * Request body listing, per photo, a view count, written out under items. Callers fill a
 * RequestViewsBuilder with add calls and then call build, which copies the collected entries into
 * a new RequestViews.
 */
package com.nd.module_cloudalbum.sdk.model.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求批量获取用户点播图片的张数
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestViews {
    @JsonProperty("items")
    List<JSONObject> items;

    public RequestViews() {
        items = new ArrayList<JSONObject>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each build call returns a new request holding every entry added so far, and the builder can
     * keep adding afterwards.
     */
    public static class RequestViewsBuilder {

        List<JSONObject> list;

        public RequestViewsBuilder() {
            list = new ArrayList<JSONObject>();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Adds one object with keys photo_id and view, so add(42, 3) stores photo_id 42 with view
         * 3. A repeated photo ID gives a second entry and is not merged. Returns the builder so
         * calls can be chained.
         */
        public RequestViewsBuilder add(long photoId, int quantity) throws JSONException {
            JSONObject object = new JSONObject();
            object.put("photo_id", photoId);
            object.put("view", quantity);
            list.add(object);
            return this;
        }

        public RequestViews build() {
            RequestViews output = new RequestViews();
            output.items.addAll(this.list);
            return output;
        }

    }
}
