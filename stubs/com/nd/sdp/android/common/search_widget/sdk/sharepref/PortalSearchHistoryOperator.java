// Stand-in for the search widget SDK's sharepref package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.sdk.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistorys;

import java.io.IOException;

/**
 * 各搜索入口的搜索历史，以 JSON 存在 SharedPreferences 中，键为服务地址与入口代码
 */
public final class PortalSearchHistoryOperator {

    private static final String PREF_NAME = "search_widget_history";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private PortalSearchHistoryOperator() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String getKey(String uri, String portalCode) {
        return uri + "#" + portalCode;
    }

    /**
     * 没有保存过时返回 null
     */
    public static SearchHistorys getSearchHistory(Context context, String uri, String portalCode) throws IOException {
        String json = getPreferences(context).getString(getKey(uri, portalCode), null);
        return json == null ? null : MAPPER.readValue(json, SearchHistorys.class);
    }

    public static void saveSearchHistory(Context context, String uri, String portalCode, SearchHistorys historys) throws IOException {
        getPreferences(context).edit()
                .putString(getKey(uri, portalCode), MAPPER.writeValueAsString(historys))
                .apply();
    }

    public static void deleteSearchHistory(Context context, String uri, String portalCode) {
        getPreferences(context).edit().remove(getKey(uri, portalCode)).apply();
    }
}
