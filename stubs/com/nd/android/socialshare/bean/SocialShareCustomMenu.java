/*
 * Stand-in for the maker's social share SDK: a menu item that the caller of the share panel adds
 * ("customIcon": a JSON array of {"title", "event"}); choosing it triggers the event with the share.
 */
package com.nd.android.socialshare.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialShareCustomMenu implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mTitle;
    private final String mEvent;

    public SocialShareCustomMenu(String title, String event) {
        mTitle = title;
        mEvent = event;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getEvent() {
        return mEvent;
    }

    /** The items of the JSON array; an empty list for no text, and the items read before a malformed one. */
    public static ArrayList<SocialShareCustomMenu> convertToSocialShareCustomMenu(String json) {
        ArrayList<SocialShareCustomMenu> menus = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return menus;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (!TextUtils.isEmpty(item.optString("title")) && !TextUtils.isEmpty(item.optString("event"))) {
                    menus.add(new SocialShareCustomMenu(item.optString("title"), item.optString("event")));
                }
            }
        } catch (JSONException e) {
            return menus;
        }
        return menus;
    }
}
