/*
 * Keeps small text values under string keys in one private SharedPreferences file, reached through
 * a single lazily created instance. save and load are the basic calls, and the record methods
 * build on them. saveRecords stores a string list as JSON array text. loadRecords parses that text
 * back, giving null when the key is absent or the text is not a JSON array.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城的本地存储：搜索记录、钱包币种配置等按键保存的文本
 */
public class SearchRecordStore {

    private static final String PREFS_NAME = "store_search_record";

    /**
     * Created on the first getInstance call and reused afterwards; later calls ignore their
     * context argument.
     */
    private static SearchRecordStore sInstance;

    private final SharedPreferences mPreferences;

    private SearchRecordStore(Context context) {
        // Taking the application context means the long-lived instance does not keep the caller's
        // Activity alive.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads making the first call at the same moment still end up with one
     * instance.
     */
    public static synchronized SearchRecordStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SearchRecordStore(context);
        }
        return sInstance;
    }

    /**
     * 按键保存一段文本
     */
    public void save(String key, String value) {
        // apply writes to disk asynchronously, but the new value is visible to load at once.
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * 读取按键保存的文本，没有时为 null
     */
    public String load(String key) {
        return mPreferences.getString(key, null);
    }

    /**
     * 保存一组搜索记录
     */
    public void saveRecords(String key, List<String> records) {
        JSONArray array = new JSONArray();
        // A null list is saved as "[]", so loadRecords later returns an empty list rather than
        // null.
        if (records != null) {
            for (String record : records) {
                array.put(record);
            }
        }
        save(key, array.toString());
    }

    /**
     * 读取一组搜索记录，没有时为 null
     */
    public ArrayList<String> loadRecords(String key) {
        String content = load(key);
        if (content == null) {
            return null;
        }
        ArrayList<String> records = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                records.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Text that is not a JSON array is treated like a missing key, so callers see null in
            // both cases.
            return null;
        }
        return records;
    }
}
