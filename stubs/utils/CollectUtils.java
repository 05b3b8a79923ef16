// Stand-in for the social common library's utils.CollectUtils: favorites through the collection component's
// events ("collection_batch_get_event"), which the collection component answers.
package utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class CollectUtils {
    private static final String COLLECTION_COMPONENT_ID = "com.nd.social.collection";
    private static final String EVENT_BATCH_GET = "collection_batch_get_event";

    /** the address of a drawable as an image source for the collection ("drawable://id") */
    public static String getDefaultIconPath(int drawableRes) {
        return "drawable://" + drawableRes;
    }

    /** the address of a file bundled in the app's assets as an image source for the collection ("assets://path") */
    public static String getDefaultIconPath(String assetPath) {
        return "assets://" + assetPath;
    }

    /** Opens the program's sign-in page. */
    public static void goToLogin(android.content.Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login");
    }

    public static boolean isCollectComponentRegistered() {
        return AppFactory.instance().getComponent(COLLECTION_COMPONENT_ID) != null;
    }

    /**
     * @return the favorite state of one source id, null when the collection component gives no answer for it
     */
    public static FavoriteInfo getFavoriteInfo(String source, String sourceId) {
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("source", source);
        ArrayList<String> sourceIds = new ArrayList<>();
        sourceIds.add(sourceId);
        params.put("source_ids", sourceIds);
        MapScriptable[] results = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(),
                EVENT_BATCH_GET, params);
        if (results == null || results.length == 0 || results[0] == null
                || !(results[0].get("items") instanceof JSONArray)) {
            return null;
        }
        JSONArray items = (JSONArray) results[0].get("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && sourceId != null && sourceId.equals(item.optString("source_id"))) {
                FavoriteInfo info = new FavoriteInfo();
                info.setFavId(item.optLong("fav_id"));
                info.setCount(item.optLong("count"));
                info.setIsFavorite(info.getFavId() > 0);
                return info;
            }
        }
        return null;
    }

    /**
     * Adds a favorite through the collection component (event "collection_add_event_sync"); null when that
     * component is not in the program or gives no answer.
     */
    public static FavoriteInfo doFavorite(String source, String sourceId, String title, String iconPath, String pageUrl,
                                          String webUrl, String text, String dentryId, int defaultIcon, String content) {
        if (!isCollectComponentRegistered()) {
            return null;
        }
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("source", source);
        params.put("source_id", sourceId);
        params.put("title", title);
        params.put("icon", iconPath);
        params.put("link", pageUrl);
        params.put("web_link", webUrl);
        params.put("text", text);
        params.put("dentry_id", dentryId);
        params.put("default_icon", getDefaultIconPath(defaultIcon));
        params.put("content", content);
        MapScriptable[] results = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(),
                "collection_add_event_sync", params);
        if (results == null || results.length == 0 || results[0] == null || results[0].get("fav_id") == null) {
            return null;
        }
        FavoriteInfo info = new FavoriteInfo();
        info.setFavId(Long.parseLong(String.valueOf(results[0].get("fav_id"))));
        info.setIsFavorite(true);
        return info;
    }

    /**
     * Removes a favorite through the collection component (event "collection_delete_event"); false when that
     * component is not in the program or does not confirm.
     */
    public static boolean cancelFavorite(long favId) {
        if (!isCollectComponentRegistered()) {
            return false;
        }
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("fav_id", favId);
        MapScriptable[] results = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(),
                "collection_delete_event", params);
        return results != null && results.length > 0 && results[0] != null
                && Boolean.parseBoolean(String.valueOf(results[0].get("result")));
    }

    public static class FavoriteInfo {
        private long favId;
        private long count;
        private boolean isFavorite;

        public long getFavId() {
            return favId;
        }

        public void setFavId(long favId) {
            this.favId = favId;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public boolean isFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }
    }
}
