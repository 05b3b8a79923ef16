/*
 * Looks up users by remark name in a key-value store that the AppFactory data center returns for
 * KEY. The keyword is used directly as the store key. The stored value is a JSON object whose
 * "uid" array lists user ids, and each id becomes a UserResultItem. No text matching happens here;
 * offset, count and completely are ignored, and supportPage returns false.
 */
package com.nd.module_im.search_v2.provider;

import android.text.TextUtils;

import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemarkSearchProvider implements SearchProvider<UserResultItem> {
    private static final String KEY = "com.nd.sdp.component.remark-name-mo.search.UIDS";
    private static final String JSON_OBJECT_KEY_VALUE = "uid";

    public RemarkSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<UserResultItem> search(String keyword, int offset, int count) throws Throwable {
        // This stays null when there is no store, no entry for the keyword, or no uid array. An
        // array that holds only zero ids gives an empty list instead.
        List<UserResultItem> result = null;
        IKvDataProvider kvProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(KEY);
        if (kvProvider != null) {
            String jsonValue = kvProvider.getString(keyword);
            if (!TextUtils.isEmpty(jsonValue)) {
                List<UserResultItem> uidResults = new ArrayList<>();
                // Malformed JSON makes the JSONObject constructor throw JSONException, which
                // leaves the method through its throws clause.
                JSONObject uids = new JSONObject(jsonValue);
                JSONArray uidJsonArray = uids.optJSONArray(JSON_OBJECT_KEY_VALUE);
                if (uidJsonArray != null) {
                    for (int i = 0, size = uidJsonArray.length(); i < size; i++) {
                        // optLong gives 0 for entries that are missing or not numeric, and the
                        // zero check drops them. For example, [12, "x", 0] yields one item, for
                        // uid 12.
                        long uid = uidJsonArray.optLong(i);
                        if (uid != 0) {
                            uidResults.add(UserResultItem.fromUid(uid));
                        }
                    }
                    result = uidResults;
                }
            }
        }
        return result;
    }

    @Override
    public List<UserResultItem> search(String keyword, int offset, int count, boolean completely) throws Throwable {
        return search(keyword, offset, count);
    }

    @Override
    public boolean supportPage() {
        return false;
    }
}
