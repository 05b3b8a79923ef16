// Stand-in for the chat animation plug-in's keyword animations (package lift, absent from the sources): the
// animations that words of a chat message start, listed in the assets' chat_animation/petals.json (an array of
// {"keywords": [...], "picture", "count"} or {"keywords": [...], "lottie", "images"}).
package com.nd.android.sdp.im.plugin.chat_animation.lift;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PetalRepository {
    static final String CONFIG = "chat_animation/petals.json";

    public static final PetalRepository instance = new PetalRepository();

    private List<Entry> mEntries;

    private static final class Entry {
        final List<String> keywords = new ArrayList<>();
        PetalInfo info;
    }

    private PetalRepository() {
    }

    /**
     * @param text the text of a message
     * @return the animation of the first listed entry one of whose keywords the text holds (case ignored), or null
     */
    public PetalInfo find(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (Entry entry : entries()) {
            for (String keyword : entry.keywords) {
                if (lower.contains(keyword)) {
                    return entry.info;
                }
            }
        }
        return null;
    }

    private synchronized List<Entry> entries() {
        if (mEntries == null) {
            mEntries = read(AppFactory.instance().getApplicationContext());
        }
        return mEntries;
    }

    private static List<Entry> read(Context context) {
        List<Entry> entries = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open(CONFIG);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Entry entry = new Entry();
                JSONArray keywords = item.getJSONArray("keywords");
                for (int k = 0; k < keywords.length(); k++) {
                    entry.keywords.add(keywords.getString(k).toLowerCase(Locale.ROOT));
                }
                entry.info = new PetalInfo(item.optString("picture", null), item.optInt("count", 1),
                        item.optString("lottie", null), item.optString("images", null));
                entries.add(entry);
            }
        } catch (Exception e) {
            Log.w("ChatAnimation", "no keyword animations: " + e);
        }
        return entries;
    }
}
