/*
 * Stand-in for the backpack SDK's data cache (com.nd.android.backpacksystem.sdk.helper): the item
 * types loaded from the backpack server, by type id.
 */
package com.nd.android.backpacksystem.sdk.helper;

import com.nd.android.backpacksystem.sdk.bean.ItemType;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public enum BackpackSystemData {
    INSTANCE;

    private final ConcurrentHashMap<Integer, ItemType> mItemTypes = new ConcurrentHashMap<>();

    public ItemType getItemType(int typeId) {
        return mItemTypes.get(typeId);
    }

    public boolean hasItemTypes() {
        return !mItemTypes.isEmpty();
    }

    public void putItemTypes(List<ItemType> itemTypes) {
        if (itemTypes == null) {
            return;
        }
        for (ItemType itemType : itemTypes) {
            mItemTypes.put(itemType.getTypeId(), itemType);
        }
    }

    public void clearItemTypes() {
        mItemTypes.clear();
    }
}
