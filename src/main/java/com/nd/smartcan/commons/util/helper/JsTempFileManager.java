package com.nd.smartcan.commons.util.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local files handed to JS pages by id: a file gets a UUID that the page uses instead of its path, and the
 * path is found again by that id. The ids are kept (in the app's preferences) so a page reloaded later still
 * finds its files.
 */
public final class JsTempFileManager {

    private static final String PREFS = "js_temp_files";
    private static final JsTempFileManager INSTANCE = new JsTempFileManager();

    private final Map<String, String> pathById = new ConcurrentHashMap<>();
    private final Map<String, String> idByPath = new ConcurrentHashMap<>();
    private SharedPreferences preferences;

    private JsTempFileManager() {
    }

    public static JsTempFileManager instance() {
        return INSTANCE;
    }

    /** Loads the ids kept earlier. */
    public synchronized void initSharedPreferences(Context context) {
        if (preferences != null || context == null) {
            return;
        }
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                pathById.put(entry.getKey(), (String) entry.getValue());
                idByPath.put((String) entry.getValue(), entry.getKey());
            }
        }
    }

    /** The id of a file (the same id each time for the same path). */
    public String getUUid(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (preferences == null) {
            initSharedPreferences(AppFactory.instance().getApplicationContext());
        }
        String id = idByPath.get(path);
        if (id == null) {
            id = UUID.randomUUID().toString();
            idByPath.put(path, id);
            pathById.put(id, path);
            if (preferences != null) {
                preferences.edit().putString(id, path).apply();
            }
        }
        return id;
    }

    /** The id of a file; {@code compressed} says the file is a compressed copy (it gets its own id as any path). */
    public String getUUid(String path, boolean compressed) {
        return getUUid(path);
    }

    /** The path of a file by its id, null for an unknown id. */
    public String getFilePathByUUid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        if (preferences == null) {
            initSharedPreferences(AppFactory.instance().getApplicationContext());
        }
        return pathById.get(uuid);
    }
}
