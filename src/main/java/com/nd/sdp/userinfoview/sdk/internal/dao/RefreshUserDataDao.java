/*
 * Asks the model host to refresh its cached data for a set of users with one PATCH request,
 * optionally limited to certain source types. The constructor injects dependencies through the SDK
 * component. refreshServiceData builds a JSON-style body, appends the refresh path to the host
 * from getResourceUri, and sends fixed extra headers built by getCustomHeaders under the
 * "_maf_header" option key.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao;

import android.support.annotation.NonNull;

import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.util.HostUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RefreshUserDataDao extends RestDao<Object> {
    public RefreshUserDataDao() {
        // Injection runs in the constructor, so every instance is ready before refreshServiceData
        // can be called.
        Dagger.instance
                .getSDKCmp()
                .inject(this);
    }

    @Override
    protected String getResourceUri() {
        return HostUtil.instance().getModelHost();
    }

    public void refreshServiceData(List<Long> uids, List<String> serviceIds) throws DaoException {
        Map<String, Object> data = new HashMap<>();

        data.put("user_ids", uids);
        // A null or empty serviceIds list leaves "source_types" out entirely, so the body then
        // carries only "user_ids".
        if (serviceIds != null && !serviceIds.isEmpty()) {
            data.put("source_types", serviceIds);
        }

        // The response is mapped to Object and not used. A failed request surfaces to the caller
        // as the declared DaoException.
        patch(getResourceUri() + "/caches/source_types/users/actions/refresh", data, null,
                Object.class, getCustomHeaders());
    }

    @NonNull
    private HashMap<String, Object> getCustomHeaders() {
        JSONObject customHeads = new JSONObject();
        HashMap<String, Object> options = new HashMap<>();
        // If a JSONException is thrown, "_maf_header" is never added and the request goes out with
        // an empty options map.
        try {
            customHeads.put("uivs-pom-version", "903");
            customHeads.put("uivs-git-revision", "302");
            options.put("_maf_header", customHeads);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return options;
    }
}
