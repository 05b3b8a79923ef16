/*
 * Connects the activity module to a separately registered collection (favorites) component through
 * app-factory events. It covers four operations: saving an activity as a favorite, checking
 * whether one is saved, deleting a favorite by its id, and paging through saved activities. Each
 * operation first checks that the collection component is registered, then builds a MapScriptable
 * of parameters, optionally tagged with a bizContextId, and reads only the first reply in the
 * returned array. Activities are known to that component by a Base64 source id built from a fixed
 * prefix plus the activity id, and getSourceId and getActId convert between the two. Favorite ids
 * are longs, and 0 stands for no favorite.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.model.CollectionEntity;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CollectUtils;

public class CollectionHelper {
    private static final String TAG = "CollectionHelper";
    /**
     * In-app page link stored with each favorite; addCollection appends the activity id and, when
     * one resolves, the biz type.
     */
    private static final String LINK_PREFIX = "cmp://com.nd.social.activitypro/activityDetail?activityId=";
    /**
     * Joined to an activity id before Base64 encoding; getActId depends on its exact length of 29
     * characters to strip it back off.
     */
    private static final String SOURCE_ID_PREFIX = "com.nd.social.activitypro,id=";
    private static final String ACT_SOURCE = "Activity";
    private static final String CONTENT_TYPE = "LINK";

    /**
     * Event names handled by the collection component; each public operation below sends exactly
     * one of them.
     */
    private static final String EVENT_SAVE_COLLECTION = "collection_save_event_sync";
    private static final String EVENT_QUERY_IS_COLLECTED = "collection_batch_get_event";
    private static final String EVENT_DELETE_COLLECTION = "collection_delete_event";
    private static final String EVENT_GET_COLLECTION_LIST = "collection_get_favorites_event_sync";

    public CollectionHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Saves the activity as a favorite and returns the new fav_id. It returns 0 when the user is a
     * guest (a login toast is shown), the component is absent, no reply arrives, the reply reports
     * failure (its error text is toasted), or reading the reply throws.
     */
    public static long addCollection(Context context, String bizContextId, ActivityEntity entity, String webUrl) {
        long favId = 0;
        if (ActUserUtil.isGuest()) {
            ToastUtil.show(context, R.string.act_common_login_please);
        } else if (isCollectComponentRegistered()) {
            String activityId = entity.getId();
            MapScriptable param = new MapScriptable();
            param.put("title", context.getString(R.string.act_collection_title));
            param.put("icon", CollectUtils.getDefaultIconPath("act_pro_res" + File.separator + "act_collection_sign.png"));
            param.put("source", ACT_SOURCE);
            // A poster is sent by its dentry id; without one, the path of the bundled default
            // image is sent instead.
            if (!StringUtil.isEmpty(entity.getPoster())) {
                param.put("dentryid", entity.getPoster());
            } else {
                param.put("local_path", CollectUtils.getDefaultIconPath(R.drawable.act_collection_defualt));
            }
            param.put("source_id", getSourceId(activityId));
            param.put("source_uid", ActUserUtil.getUid());
            param.put("content_type", CONTENT_TYPE);
            param.put("text", entity.getName());
            StringBuilder cmpPath = new StringBuilder();
            cmpPath.append(LINK_PREFIX).append(activityId);
            String sdpBizType = CommonHelper.getSdpBizType(bizContextId);
            if (!StringUtil.isEmpty(sdpBizType)) {
                cmpPath.append("&").append("sdp-biz-type").append("=").append(sdpBizType);
            }
            param.put("link", cmpPath.toString());
            param.put("link_web", "");
            // The #uckey# token is sent literally; nothing in this method replaces it.
            param.put("link_for_web", webUrl + "/portal/activity2/detail?activity_id=" + activityId + "&auth=#uckey#");
            param.put("link_title", entity.getName());

            if(!StringUtil.isEmpty(bizContextId)){
                param.put("bizContextId",bizContextId);
            }

            // Only the first reply is read; any further replies are ignored.
            MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context, EVENT_SAVE_COLLECTION, param);
            if (null != results && results.length != 0) {
                MapScriptable result = results[0];
                try {
                    // A missing key or a value of another type throws on this cast; the catch logs
                    // it and favId stays 0.
                    boolean isSuccess = (boolean) result.get("result");
                    if (isSuccess) {
                        favId = (long) result.get("fav_id");
                    } else {
                        ToastUtil.show(context, (String) result.get("error"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        return favId;
    }

    /**
     * Returns the fav_id of the favorite for one activity, or 0 when it is not collected, the
     * component is absent, or the reply cannot be read. Unlike add and delete, guests are not
     * blocked here.
     */
    public static long queryIsCollected(Context context, String bizContextId, String actId) {
        long favId = 0;
        if (isCollectComponentRegistered()) {
            MapScriptable param = new MapScriptable();
            // The batch query takes a list of source ids, so a one-element list is sent.
            ArrayList<String> sourceIdList = new ArrayList<>(1);
            sourceIdList.add(getSourceId(actId));
            param.put("source_ids", sourceIdList);
            if(!StringUtil.isEmpty(bizContextId)){
                param.put("bizContextId",bizContextId);
            }
            MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context, EVENT_QUERY_IS_COLLECTED, param);
            if (null != results && results.length != 0) {
                MapScriptable result = results[0];
                try {
                    int total = (int) result.get("total");
                    // Only the first item is used, since only one source id was asked for.
                    if (total > 0) {
                        JSONArray array = (JSONArray) result.get("items");
                        JSONObject jo = array.optJSONObject(0);
                        favId = jo.optLong("fav_id");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        return favId;
    }

    /**
     * Returns true only when the first reply reports success; guests get a login toast and false.
     */
    public static boolean deleteCollection(Context context, String bizContextId, long favId) {
        boolean deleted = false;
        if (ActUserUtil.isGuest()) {
            ToastUtil.show(context, R.string.act_common_login_please);
        } else if (isCollectComponentRegistered()) {
            MapScriptable param = new MapScriptable();
            param.put("fav_id", favId);
            if(!StringUtil.isEmpty(bizContextId)){
                param.put("bizContextId",bizContextId);
            }
            MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context, EVENT_DELETE_COLLECTION, param);
            if (null != results && results.length != 0) {
                MapScriptable result = results[0];
                try {
                    boolean isSuccess = (boolean) result.get("result");
                    if (isSuccess) {
                        deleted = true;
                    } else {
                        ToastUtil.show(context, (String) result.get("error"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        return deleted;
    }

    /**
     * Returns one page of the user's activity favorites, newest first, as fav_id and source_id
     * pairs; pass a source id to getActId to recover the activity id. It returns an empty list
     * when the component is absent, but null when no reply arrives, the reply is an error, or
     * items is not a JSONArray, so callers must handle both cases.
     */
    public static List<CollectionEntity> queryMyCollectionList(Context context, String bizContextId, int offset, int limit) {
        List<CollectionEntity> entityList = null;
        if (!isCollectComponentRegistered()) {
            entityList = Collections.emptyList();
        } else {
            MapScriptable param = new MapScriptable();
            param.put("source", ACT_SOURCE);
            param.put("type", CONTENT_TYPE);
            param.put("offset", offset);
            param.put("limit", limit);
            param.put("orderby", "create_time desc");
            if(!StringUtil.isEmpty(bizContextId)){
                param.put("bizContextId",bizContextId);
            }
            MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context, EVENT_GET_COLLECTION_LIST, param);
            if (null != results && results.length != 0) {
                MapScriptable result = results[0];
                // A reply containing a result key is treated as a failure and its error text is
                // toasted; otherwise items is read.
                if (result.containsKey("result")) {
                    ToastUtil.show(context, (String) result.get("error"));
                } else {
                    Object object = result.get("items");
                    if (object instanceof JSONArray) {
                        JSONArray array = (JSONArray) object;
                        entityList = new ArrayList<>(array.length());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jo = array.optJSONObject(i);
                            String sourceId = jo.optString("source_id");
                            CollectionEntity entity = new CollectionEntity();
                            entity.setFavId(jo.optLong("fav_id"));
                            entity.setSourceId(sourceId);
                            entityList.add(entity);
                        }
                    }
                }
            }
        }
        return entityList;
    }

    /**
     * Every operation checks this first, so without the collection component no event is sent and
     * each returns its empty value.
     */
    public static boolean isCollectComponentRegistered() {
        return AppFactory.instance().getLazyComponentBase("com.nd.social.collection") != null;
    }

    /**
     * Example: actId 42 becomes the Base64 form of com.nd.social.activitypro,id=42; NO_WRAP keeps
     * the output on one line without a trailing newline.
     */
    public static String getSourceId(String actId) {
        String sourceId = SOURCE_ID_PREFIX + actId;
        return Base64.encodeToString(sourceId.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Reverses getSourceId by decoding and dropping the first 29 characters, the prefix length. A
     * decoded value of 29 characters or fewer gives an empty id, and input that is not valid
     * Base64 makes Base64.decode throw IllegalArgumentException, which is not caught here.
     */
    public static String getActId(String sourceId) {
        String sourceIdAll = new String(Base64.decode(sourceId.getBytes(), Base64.NO_WRAP));
        String actId = "";
        if (sourceIdAll.length() > SOURCE_ID_PREFIX.length()) {
            actId = sourceIdAll.substring(SOURCE_ID_PREFIX.length(), sourceIdAll.length());
        }
        return actId;
    }
}
