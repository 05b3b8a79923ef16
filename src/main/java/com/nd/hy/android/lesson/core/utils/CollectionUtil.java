/*
 * Saves and removes favourites by firing app-factory events through triggerEventSync with the
 * application context, then turning the first returned map into a ResultEntry. collect always
 * yields an entry, because getMap supplies a failure map when nothing answers. deleteCollection
 * returns null in that case.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.ResultEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CollectionUtil {

    public static final String KEY_FAV_ID = "fav_id";
    public static final String KEY_ERROR = "error";
    public static final String KEY_RESULT = "result";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ICON = "icon";
    public static final String KEY_IMAGE = "image_url";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_SOURCE_ID = "source_id";
    public static final String KEY_TEXT = "text";
    public static final String KEY_CONTENT_TYPE = "content_type";
    public static final String KEY_LINK_CMP = "link";
    public static final String KEY_LINK_WEB = "link_web";

    public static final String EVENT_COLLECT = "ele_collection_save_event_sync";
    public static final String EVENT_DLETE_COLLECTION = "ele_collection_delete_event_sync";

    public CollectionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void CollectionUtil(){}



    /**
     * 收藏事件
     */
    public static ResultEntry collect(String title, String icon, String imageUrl, String source, String sourceId,
                                      String text, String contentType, String cmpUrl, String webUrl) {
        MapScriptable map = new MapScriptable();

        map.put(KEY_TITLE, title);
        map.put(KEY_ICON, icon);
        map.put(KEY_IMAGE, imageUrl);
        map.put(KEY_SOURCE, source);
        map.put(KEY_SOURCE_ID, sourceId);
        map.put(KEY_TEXT, text);
        map.put(KEY_CONTENT_TYPE, contentType);
        map.put(KEY_LINK_CMP, cmpUrl);
        map.put(KEY_LINK_WEB, webUrl);

        MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(getApplicationContext(), EVENT_COLLECT, map);

        MapScriptable entry = getMap(result);

        ResultEntry resultEntry = new ResultEntry();
        // The casts require the handler to store fav_id as a Long, error as a String and result as
        // a Boolean; any other type throws ClassCastException. In getMap's fallback map fav_id is
        // absent, so the id is null, the message is "ele collection return null" and success is
        // false.
        resultEntry.setCollectionId((Long) entry.get(KEY_FAV_ID));
        resultEntry.setMessage((String) entry.get(KEY_ERROR));
        resultEntry.setSuccess((Boolean) entry.get(KEY_RESULT));

        return resultEntry;
    }

    /**
     * 取消收藏
     */
    public static ResultEntry deleteCollection(long id) {
        // The id is autoboxed to a Long under fav_id.
        MapScriptable map = new MapScriptable();
        map.put(KEY_FAV_ID, id);

        MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(getApplicationContext(), EVENT_DLETE_COLLECTION, map);

        ResultEntry resultEntry = null;
        // Because this check runs first, getMap's fallback is never used on this path: with no
        // answer the method returns null rather than a failed entry, so callers must test for
        // null.
        if (result != null && result.length != 0) {

            MapScriptable entry = getMap(result);

            resultEntry = new ResultEntry();
            resultEntry.setCollectionId((Long) entry.get(KEY_FAV_ID));
            resultEntry.setMessage((String) entry.get(KEY_ERROR));
            resultEntry.setSuccess((Boolean) entry.get(KEY_RESULT));
        }

        return resultEntry;
    }
    private static Context getApplicationContext() {

        return AppContextUtil.getContext();
    }

    /**
     * When several handlers answer, only the first map is used; null or empty input yields a new
     * map that marks failure.
     */
    private static MapScriptable getMap(MapScriptable[] mapScriptables) {

        MapScriptable map;
        if(mapScriptables == null || mapScriptables.length == 0) {
            map = new MapScriptable();
            map.put(KEY_ERROR, "ele collection return null");
            map.put(KEY_RESULT, false);

        } else {
            map = mapScriptables[0];
        }

        return map;

    }


}
