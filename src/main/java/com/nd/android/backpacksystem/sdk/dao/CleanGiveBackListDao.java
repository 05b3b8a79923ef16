package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Empties the user's list of flowers still to give back (of a flower type); answers the server's text.
 */
public class CleanGiveBackListDao extends LoggableRestDao<String> {

    @Override
    protected String getResourceUri() {
        return BackpackSdkConfig.serverUrl + "/c/flower/give_back/${item_type_id}";
    }

    public String cleanGiveBackList(String itemTypeId) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("item_type_id", itemTypeId);
        return super.delete(getResourceUri(), params, String.class);
    }
}
