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
