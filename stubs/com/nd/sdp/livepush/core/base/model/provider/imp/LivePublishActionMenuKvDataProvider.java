// Stand-in for the action-menu data provider of the maker's live push component
// (com.nd.sdp.livepush.core.base.model.provider.imp), absent from the sources: the app's "+" menu entry that opens
// the user's broadcasts (where a live is started).
package com.nd.sdp.livepush.core.base.model.provider.imp;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Data provider {@code <component id>:action_menu}: the push component's entry in the app's action
 * menu (JSON array of {title, page}): "start a live", opening the user's broadcasts.
 */
public class LivePublishActionMenuKvDataProvider extends KvDataProviderBase {

    private final Context mContext;
    private final String mCmpId;

    public LivePublishActionMenuKvDataProvider(Context context, String cmpId) {
        mContext = context.getApplicationContext();
        mCmpId = cmpId;
    }

    @Override
    public String getProviderName() {
        return mCmpId + ":action_menu";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.emptyList();
    }

    @Override
    public String getString(String key) {
        try {
            JSONObject item = new JSONObject()
                    .put("title", mContext.getString(R.string.sl_push_action_menu_start_live))
                    .put("page", "cmp://" + mCmpId + "/live_push_my_broadcast");
            return new JSONArray().put(item).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public Integer getInt(String key) {
        return null;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }
}
