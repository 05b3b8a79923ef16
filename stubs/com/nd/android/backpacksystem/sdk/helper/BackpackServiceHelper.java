/*
 * Stand-in for the backpack SDK's service helper (com.nd.android.backpacksystem.sdk.helper): loads
 * the item types from the backpack server into BackpackSystemData before items are shown.
 */
package com.nd.android.backpacksystem.sdk.helper;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public final class BackpackServiceHelper {

    private BackpackServiceHelper() {
    }

    /**
     * Loads the item types once (they are kept until cleared); the items that need them may be
     * null. Runs on the caller's thread: call it off the main thread.
     */
    public static void prepareItemTypeData(Context context, List<?> items) {
        if (BackpackSystemData.INSTANCE.hasItemTypes()) {
            return;
        }
        try {
            ItemTypeList list = new ItemTypeDao().get(BackpackSdkConfig.serverUrl + "/c/item_types", null,
                    ItemTypeList.class);
            if (list != null) {
                BackpackSystemData.INSTANCE.putItemTypes(list.items);
            }
        } catch (DaoException e) {
            Logger.w("BackpackServiceHelper", "item types not loaded: " + e.getMessage());
        }
    }

    public static void clearItemTypesCache(Context context) {
        BackpackSystemData.INSTANCE.clearItemTypes();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemTypeList {
        @JsonProperty("items")
        public List<ItemType> items;
    }

    private static final class ItemTypeDao extends RestDao<ItemTypeList> {
        @Override
        protected String getResourceUri() {
            return BackpackSdkConfig.serverUrl + "/c/item_types";
        }
    }
}
