/*
 * Fetches one page of a flower type's ranking from the backpack server; the three public methods
 * differ only in the order path segment and all go through getRankList, which fills the URI
 * placeholders.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.FlowerRankList;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * The flower rankings of a flower type: by flowers received, by time received, by flowers sent.
 */
public class FlowerRankDao extends LoggableRestDao<FlowerRankList> {

    @Override
    protected String getResourceUri() {
        // Each ${...} is filled from the params map by its key; $offset and $limit are query names
        // whose leading dollar sign is literal text.
        return BackpackSdkConfig.serverUrl + "/c/flower/${item_type_id}/rank/${order}?$offset=${offset}&$limit=${limit}";
    }

    public FlowerRankList getReceiveAmountRankList(int itemTypeId, int startIndex, int recordCount) throws DaoException {
        return getRankList("receive_amount", itemTypeId, startIndex, recordCount);
    }

    public FlowerRankList getReceiveTimeRankList(int itemTypeId, int startIndex, int recordCount) throws DaoException {
        return getRankList("receive_time", itemTypeId, startIndex, recordCount);
    }

    public FlowerRankList getSendAmountRankList(int itemTypeId, int startIndex, int recordCount) throws DaoException {
        return getRankList("send_amount", itemTypeId, startIndex, recordCount);
    }

    /**
     * offset is the index of the first record and limit the page size, so startIndex 20 with
     * recordCount 10 asks for records 20 to 29.
     */
    private FlowerRankList getRankList(String order, int itemTypeId, int offset, int limit) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("item_type_id", itemTypeId);
        params.put("order", order);
        params.put("offset", offset);
        params.put("limit", limit);
        return super.get(getResourceUri(), params, FlowerRankList.class);
    }
}
