/*
 * Keeps a shared LRU cache of microblog objects keyed by id and converts them to and from JSON.
 * listToJsonString serializes a list and fills the cache as it goes, so a later loadInfo for any
 * of those ids returns the cached object without parsing. On a miss, loadInfo parses the JSON,
 * prepares the object according to whether it has a cipher, and caches it. Two small JSON helpers
 * add a display name to a post's addition data and read two fields from push content.
 */
package com.nd.android.weiboui.utils.weibo;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.nd.android.weiboui.MicroblogListUtils;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExtMapId;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.PushDataContentInfo;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroblogInfoCache {

    /**
     * Static, so every caller shares one cache; it holds at most 100 entries and evicts the least
     * recently used one first.
     */
    private static LruCache<String, MicroblogInfoExt> infoCache = new LruCache<>(100);

    public MicroblogInfoCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns "" for a null or empty list. Each item is wrapped with its id and serialized, and
     * the result is put into the array as a string element, not as a nested object.
     */
    public static String listToJsonString(List<MicroblogInfoExt> list) {
        String ret = "";
        if (list != null && !list.isEmpty()) {
            JSONArray array = new JSONArray();

            String jsonStr;

            for (MicroblogInfoExt item : list) {
                //组装
                MicroblogInfoExtMapId assemble = new MicroblogInfoExtMapId();
                assemble.setMicId(item.getId());
                assemble.setMicExtData(item);

                //转换
                try {
                    jsonStr = ClientResourceUtils.turnObjectToJsonParams(assemble);

                    if (!TextUtils.isEmpty(jsonStr)) {
                        array.put(jsonStr);
                    }

                } catch (ResourceException e) {
                    e.printStackTrace();
                }

                // Runs for every item, including one whose serialization threw, so each listed
                // item becomes loadable by id.
                infoCache.put(item.getId(), item);
            }

            ret = array.toString();
        }

        return ret;
    }

    public static String extListToJsonString(MicroblogInfoExtList list) {
        return list == null ? "" : listToJsonString(list.getItems());
    }

    public static void cacheInfo(MicroblogInfoExt info) {
        if (info != null) {
            infoCache.put(info.getId(), info);
        }
    }

    /**
     * A cache hit returns the stored object and ignores json, and an empty id always parses. Items
     * without a cipher get their addition data parsed, ciphered ones get their unlock state
     * refreshed, and the result is cached under its own id.
     */
    public static MicroblogInfoExt loadInfo(String id, String json) throws ResourceException {
        MicroblogInfoExt info = null;
        if (!TextUtils.isEmpty(id)) {
            info = infoCache.get(id);
        }

        if (info == null) {
            info = ClientResourceUtils.stringToObj(json, MicroblogInfoExt.class);
            if (info.getMicroBlogCipher() == null) {
                MicroblogListUtils.parseAddition(info);
            } else {
                SecretUnlockManager.updateUnlockState(info);
            }
            cacheInfo(info);
        }

        return info;
    }

    public static void setDisplayName(PostParam pp, String displayName) {
        if (pp == null || TextUtils.isEmpty(displayName)) {
            return;
        }

        try {
            JSONObject jsonObject;
            // An empty addition string starts a fresh object; otherwise existing keys are kept and
            // display_name is added or overwritten. Malformed existing JSON is caught and pp is
            // left unchanged.
            if (TextUtils.isEmpty(pp.getAdditionJson())) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(pp.getAdditionJson());
            }
            jsonObject.put("display_name", displayName);
            pp.setAdditionJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static PushDataContentInfo parsePushContent(String content) {

        PushDataContentInfo info = new PushDataContentInfo();

        try {
            JSONObject jsonObject = new JSONObject(content);
            // getString throws when a key is missing, so a missing user_type still leaves category
            // set; a non-null object is returned either way.
            info.setCategory(jsonObject.getString("category"));
            info.setUserType(jsonObject.getString("user_type"));

        } catch (JSONException e) {
            Logger.e(MicroblogInfoCache.class, e.getMessage());
        }

        return info;
    }

}
