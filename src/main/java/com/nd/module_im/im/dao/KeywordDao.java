/*
 * Stores the current user's keywords as one JSON array string in a private preferences file, under
 * a key built from the current uid, so each user keeps a separate list. A read parses the whole
 * array. Each change reads the list, edits it in memory and writes the whole array back. The
 * public methods are synchronized on the class, so the read-modify-write in saveKeyword or
 * deleteKeyword does not interleave with another call here.
 */
package com.nd.module_im.im.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.bean.Keyword;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The keywords of the current user, kept as JSON in the app's preferences.
 */
public final class KeywordDao {
    private static final String PREF = "im_keywords";

    private KeywordDao() {
    }

    private static SharedPreferences prefs() {
        return IMGlobalVariable.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * Built on every call, so a change of current user switches to that user's list without any
     * reset.
     */
    private static String key() {
        return "keywords_" + IMGlobalVariable.getCurrentUid();
    }

    public static synchronized List<Keyword> getKeywords() {
        List<Keyword> list = new ArrayList<>();
        // Nothing stored yet for this user: the result is an empty list, never null.
        String raw = prefs().getString(key(), null);
        if (raw == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Keyword k = new Keyword();
                // A field written from a null value is absent in the stored JSON, so the null
                // fallback reads it back as null.
                k.setKey(o.optString("key", null));
                k.setUrl(o.optString("url", null));
                k.setUrlWeb(o.optString("url_web", null));
                k.setSeqId(o.optLong("seq_id"));
                k.setFlag(o.optInt("flag"));
                list.add(k);
            }
        } catch (JSONException e) {
            // A malformed entry stops the parsing; the keywords read before it are still returned.
            e.printStackTrace();
        }
        return list;
    }

    private static void write(List<Keyword> keywords) {
        JSONArray array = new JSONArray();
        try {
            for (Keyword k : keywords) {
                JSONObject o = new JSONObject();
                o.put("key", k.getKey());
                o.put("url", k.getUrl());
                o.put("url_web", k.getUrlWeb());
                o.put("seq_id", k.getSeqId());
                o.put("flag", k.getFlag());
                array.put(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply() writes to disk in the background, but SharedPreferences updates its in-memory
        // copy at once, so a following getKeywords sees the new list.
        prefs().edit().putString(key(), array.toString()).apply();
    }

    /** Replaces all keywords. */
    public static synchronized void saveKeywords(List<Keyword> keywords) {
        write(keywords == null ? new ArrayList<Keyword>() : keywords);
    }

    /** Adds the keyword or replaces the one with the same word. */
    public static synchronized void saveKeyword(Keyword keyword) {
        if (keyword == null || keyword.getKey() == null) {
            return;
        }
        // The LinkedHashMap keeps the stored order, so a replaced word keeps its old position and
        // a new word goes last.
        Map<String, Keyword> map = new LinkedHashMap<>();
        for (Keyword k : getKeywords()) {
            map.put(k.getKey(), k);
        }
        map.put(keyword.getKey(), keyword);
        write(new ArrayList<>(map.values()));
    }

    public static synchronized void deleteKeyword(String word) {
        List<Keyword> list = getKeywords();
        List<Keyword> kept = new ArrayList<>();
        for (Keyword k : list) {
            // A null word matches nothing, so every keyword is kept.
            if (word == null || !word.equals(k.getKey())) {
                kept.add(k);
            }
        }
        write(kept);
    }
}
