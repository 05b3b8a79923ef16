package com.nd.sdp.uc.ui.activity;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the third-party users bound to the current user (UC before migration: the "items" of
 * getThirdUsers()); tapping one unbinds it by its "sn".
 */
public class UcThirdUsersActivity extends UcBoundAccountsActivity<JSONObject> {

    @Override
    protected List<JSONObject> unbindAndList(JSONObject unbind) throws Exception {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (unbind != null) {
            user.unbindThirdUser(unbind.optString("sn"));
        }
        JSONArray items = new JSONObject(user.getThirdUsers()).optJSONArray("items");
        List<JSONObject> users = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                users.add(item);
            }
        }
        return users;
    }

    @Override
    protected String label(JSONObject user) {
        return user.optString("source_plat") + "  " + user.optString("nick_name");
    }
}
