package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens a gift bag of the user's backpack: the server takes one bag and answers the items it held,
 * which are now in the backpack.
 */
public class GiftBagDao extends LoggableRestDao<Item> {

    @Override
    protected String getResourceUri() {
        return BackpackSdkConfig.serverUrl + "/c/items/${item_id}/open";
    }

    /** extra: more fields of the request (may be null). */
    public List<Item> openGiftBag(int itemId, Map<String, Object> extra) throws DaoException {
        HashMap<String, Object> hp = new HashMap<String, Object>();
        hp.put("item_id", itemId);
        ItemList list = super.post(getResourceUri(), extra == null ? new HashMap<String, Object>() : extra, hp,
                ItemList.class);
        return list == null ? null : list.getItems();
    }
}
