package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

/**
 * The logs of the items that came into the user's backpack (gifts received), newest first.
 */
public class ItemLogDao extends LoggableRestDao<ItemLog> {

    @Override
    protected String getResourceUri() {
        return BackpackSdkConfig.serverUrl + "/c/items/add_logs?log_types=${log_types}&$offset=${offset}&$limit=${limit}";
    }

    /** logTypes: the kinds of log to list (Contants.LOGTYPE: 1 a gift, 8 a store donation; null or empty: all). */
    public List<ItemLog> getMyItemAddLogList(String[] logTypes, int offset, int limit) throws DaoException {
        HashMap<String, Object> hp = new HashMap<String, Object>();
        StringBuilder ids = new StringBuilder();
        if (logTypes != null) {
            for (String id : logTypes) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(id);
            }
        }
        hp.put("log_types", ids.toString());
        hp.put("offset", offset);
        hp.put("limit", limit);
        ItemLogList list = super.get(getResourceUri(), hp, ItemLogList.class);
        return list == null ? null : list.items;
    }

    /** The logs of the signed-in user that the filter selects ("log_type in 11,12 and target_id eq 42"). */
    public List<ItemLog> getItemLogList(String filter, int offset, int limit) throws DaoException {
        HashMap<String, Object> hp = new HashMap<String, Object>();
        hp.put("filter", filter);
        hp.put("offset", offset);
        hp.put("limit", limit);
        ItemLogList list = super.get(BackpackSdkConfig.serverUrl + "/c/items/logs?$filter=${filter}&$offset=${offset}&$limit=${limit}",
                hp, ItemLogList.class);
        return list == null ? null : list.items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemLogList {
        @JsonProperty("items")
        public List<ItemLog> items;
    }
}
